/*
 * Turns a SHOW_DIALOG message into an AlertDialog built on the main looper, and passes each button
 * press, with the alert's id, to a native method. A caller posts a message whose obj is a
 * DCAlertDialogMessage. handleMessage reads its title, text and up to three button labels, adds
 * only the buttons that have a label, and shows the dialog. All buttons share one listener, so the
 * native side tells them apart by the which-button value Android passes, such as
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEUTRAL.
 */
package com.velvovan.DCPortableGameClient.DCAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Shows the game's alert dialogs on the main thread and reports the pressed button to the native
 * game with the alert id.
 */
public class DCAlertDialogHandler extends Handler
{
    // Message code of DCPortableGameClient.showDCAlertDialog
    public static final int SHOW_DIALOG = 2;

    private final Activity mActivity;

    public DCAlertDialogHandler(Activity activity)
    {
        // Binding to the main looper runs handleMessage on the UI thread, so the dialog is built
        // there even when the message is sent from another thread.
        super(Looper.getMainLooper());
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // A message with any other code is dropped and no dialog is shown.
        if (msg.what != SHOW_DIALOG)
        {
            return;
        }

        // The cast assumes each SHOW_DIALOG message carries a DCAlertDialogMessage; any other obj
        // type throws ClassCastException.
        final DCAlertDialogMessage dialogMessage = (DCAlertDialogMessage) msg.obj;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int nWhichButton)
            {
                // nWhichButton is the constant of the pressed button, for example
                // DialogInterface.BUTTON_NEUTRAL (-3) when the third label was tapped.
                nativeOnDCAlertDialogButtonClicked(dialogMessage.nAlertID, nWhichButton);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(dialogMessage.sTitle)
                .setMessage(dialogMessage.sMsg);

        // A button without text is left out
        if (!TextUtils.isEmpty(dialogMessage.sOKBtnText))
        {
            builder.setPositiveButton(dialogMessage.sOKBtnText, listener);
        }
        if (!TextUtils.isEmpty(dialogMessage.sCancelBtnText))
        {
            builder.setNegativeButton(dialogMessage.sCancelBtnText, listener);
        }
        if (!TextUtils.isEmpty(dialogMessage.sNeutralBtnText))
        {
            builder.setNeutralButton(dialogMessage.sNeutralBtnText, listener);
        }

        // show() creates and displays the dialog in one step, and the handler keeps no reference
        // to it.
        builder.show();
    }

    /**
     * What DCPortableGameClient.showDCAlertDialog asks to show
     */
    public static class DCAlertDialogMessage
    {
        public final int    nAlertID;
        public final String sTitle;
        public final String sMsg;
        public final String sOKBtnText;
        public final String sCancelBtnText;
        public final String sNeutralBtnText;

        public DCAlertDialogMessage(int nAlertID, String sTitle, String sMsg,
                                    String sOKBtnText, String sCancelBtnText, String sNeutralBtnText)
        {
            this.nAlertID = nAlertID;
            this.sTitle = sTitle;
            this.sMsg = sMsg;
            this.sOKBtnText = sOKBtnText;
            this.sCancelBtnText = sCancelBtnText;
            this.sNeutralBtnText = sNeutralBtnText;
        }
    }

    // Native methods
    private native static void nativeOnDCAlertDialogButtonClicked(int nAlertID, int nWhichButton);
}
