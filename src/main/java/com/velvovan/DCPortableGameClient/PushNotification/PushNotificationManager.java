/*
 * Passes OneSignal push events to native code. init keeps a weak reference to the context, starts
 * OneSignal with the shared singleton as both the opened and received handler, and registers a
 * callback that stores the player id and push token on that singleton. Both handlers turn a
 * missing additional-data object into "{}" and a missing or empty body into "", then pass body,
 * JSON text and the in-focus flag to their native method.
 */
package com.velvovan.DCPortableGameClient.PushNotification;

import android.content.Context;
import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PushNotificationManager implements OneSignal.NotificationOpenedHandler, OneSignal.NotificationReceivedHandler{
    /**
     * Weak, so holding it does not keep the context from being garbage collected.
     */
    private static WeakReference<Context> 		_contextRef = null;
    private static PushNotificationManager		_instance = null;

    /**
     * Stays "" until OneSignal reports a non-empty id, so callers must treat "" as not yet known.
     */
    private              String                 playerId = "";
    private              String                 pushToken = "";

    /**
     * Static method used to initialize OneSignal and register this class as its notification handler
     */
    public static void init(Context context) {
        // With a null context OneSignal is never started, and both getters keep returning "".
        if (context == null) {
            Log.d("PushNotificationManager", "Init: Context is empty");
        } else {
            Log.d("PushNotificationManager", "Init: PushNotificationManager initialized");
            _contextRef = new WeakReference<>(context);

            // getInstance is synchronized and creates the object once, so both handler slots get
            // the same instance.
            OneSignal.startInit(context)
                    .setNotificationOpenedHandler(PushNotificationManager.getInstance())
                    .setNotificationReceivedHandler(PushNotificationManager.getInstance())
                    .init();

            // OneSignal shows nothing for notifications that arrive while the app is in focus.
            OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);

            // Store the OneSignal player id and push token once they are available
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {
                    // Null or empty values are skipped, so a value that was already stored is
                    // kept.
                    if(userId != null &&userId.length() > 0)
                        PushNotificationManager.getInstance().setPlayerId(userId);
                    if(registrationId != null && registrationId.length() > 0)
                        PushNotificationManager.getInstance().setPushToken(registrationId);
                }
            });

        }
    }

    /**
     * Use this to get the singleton instance of PushNotificationManager class. The instance is created on first use
     */
    public static synchronized PushNotificationManager getInstance() {
        if(_instance == null){
            _instance = new PushNotificationManager();
        }
        return _instance;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // Any failure, such as a missing payload, is logged below and swallowed, so it never
        // reaches OneSignal and the native handler is skipped. A missing body is sent as "".
        try {
            JSONObject data = result.notification.payload.additionalData;
            if(data == null) {
                // Makes data.toString() below send "{}" rather than failing on null.
                data = new JSONObject();
            }
            String body = "";
            if(result.notification.payload.body != null && result.notification.payload.body.length() > 0) {
                body = result.notification.payload.body;
            }
            boolean isActive = result.notification.isAppInFocus;
            nativeOnHandleOpenedPushNotification(body, data.toString(), isActive);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Follows the same steps as notificationOpened, including catching and logging any Throwable,
     * but reads the notification directly rather than from an open result.
     */
    @Override
    public void notificationReceived(OSNotification result) {
        try {
            JSONObject data = result.payload.additionalData;
            if(data == null) {
                data = new JSONObject();
            }
            String body = "";
            if(result.payload.body != null && result.payload.body.length() > 0) {
                body = result.payload.body;
            }
            boolean isActive = result.isAppInFocus;
            nativeOnHandleReceivedPushNotification(body, data.toString(), isActive);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Nothing is checked here; only the idsAvailable callback filters out empty values.
     */
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPushToken() {
        return pushToken;
    }

    // Native methods
    private native static void nativeOnHandleOpenedPushNotification(String body, String data, boolean isActive);
    private native static void nativeOnHandleReceivedPushNotification(String body, String data, boolean isActive);
}
