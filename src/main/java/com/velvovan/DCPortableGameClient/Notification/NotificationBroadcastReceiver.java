/*
 * Builds and posts a notification from the title, message and id extras that LocalNotification
 * puts in an alarm's intent. The extra keys are shared with that scheduler. The priority set
 * through setNotificationPriority is static, so it applies to every notification built after the
 * call.
 */
package com.velvovan.DCPortableGameClient.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts a local notification when its alarm fires.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver
{
    static final String EXTRA_ID = "nID";
    static final String EXTRA_TITLE = "sTitle";
    static final String EXTRA_MESSAGE = "sMessage";

    // Priority of the notifications posted from now on
    private static int nNotificationPriority = Notification.PRIORITY_DEFAULT;

    public static void setNotificationPriority(int nPriority)
    {
        nNotificationPriority = nPriority;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Notification notification = new Notification.Builder(context, LocalNotification.CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
                .setPriority(nNotificationPriority)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the scheduled id means a later notification with the same id replaces the
        // earlier one; a missing id extra falls back to 0.
        notificationManager.notify(intent.getIntExtra(EXTRA_ID, 0), notification);
    }
}
