/*
 * Drives PushNotificationManager as the push service would, and checks what reaches the native
 * side. One shadow replaces the two native callbacks and keeps the last arguments of each. Another
 * shadow captures the ids handler passed to OneSignal.idsAvailable, so a test can call it
 * directly. Before each test the activity is set up, which is expected to register that handler.
 */
package com.velvovan.DCPortableGameClient.PushNotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.velvovan.DCPortableGameClient.DCPortableGameClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PushNotificationManagerTest.ShadowPushNotificationManager.class, PushNotificationManagerTest.ShadowOneSignal.class})
public class PushNotificationManagerTest
{
    /** Plays the native game's part: keeps the last opened and received notification. */
    @Implements(PushNotificationManager.class)
    public static class ShadowPushNotificationManager
    {
        /**
         * Static and overwritten on each call, so only the latest notification of each kind is
         * kept.
         */
        static Object[] opened;
        static Object[] received;

        @Implementation
        protected static void nativeOnHandleOpenedPushNotification(String body, String data, boolean isActive)
        {
            opened = new Object[] {body, data, isActive};
        }

        @Implementation
        protected static void nativeOnHandleReceivedPushNotification(String body, String data, boolean isActive)
        {
            received = new Object[] {body, data, isActive};
        }
    }

    /** Keeps the handler that is given for the ids, so that the test can play the push service. */
    @Implements(OneSignal.class)
    public static class ShadowOneSignal
    {
        /**
         * Set when the activity registers for ids; if it never does, it stays null and the ids
         * test fails with a NullPointerException.
         */
        static OneSignal.IdsAvailableHandler idsHandler;

        @Implementation
        protected static void idsAvailable(OneSignal.IdsAvailableHandler handler)
        {
            idsHandler = handler;
        }
    }

    @Before
    public void launch()
    {
        Robolectric.buildActivity(DCPortableGameClient.class).setup();
    }

    // Builds a notification as the service delivers it, with the body, extra data and in-focus
    // flag that the manager forwards.
    private static OSNotification notification(String sBody, JSONObject data, boolean bInFocus)
    {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.body = sBody;
        notification.payload.additionalData = data;
        notification.isAppInFocus = bInFocus;
        return notification;
    }

    @Test
    public void openedAndReceivedNotificationsReachNative() throws Exception
    {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification("Opened", new JSONObject("{\"level\":3}"), true);
        PushNotificationManager.getInstance().notificationOpened(result);
        // The data object arrives as its JSON text, and the in-focus flag arrives as isActive.
        assertArrayEquals(new Object[] {"Opened", "{\"level\":3}", true}, ShadowPushNotificationManager.opened);

        PushNotificationManager.getInstance().notificationReceived(notification("Received", null, false));
        // Null extra data is expected to reach native as an empty JSON object, {}.
        assertArrayEquals(new Object[] {"Received", "{}", false}, ShadowPushNotificationManager.received);

        // A data-only push has no body
        PushNotificationManager.getInstance().notificationReceived(notification(null, new JSONObject(), true));
        // A null body is expected to reach native as an empty string rather than null.
        assertArrayEquals(new Object[] {"", "{}", true}, ShadowPushNotificationManager.received);
    }

    @Test
    public void reportedIdsAreKeptAndEmptyOnesIgnored()
    {
        ShadowOneSignal.idsHandler.idsAvailable("player", "token");
        // An empty player id and a null token must not overwrite the values from the first report.
        ShadowOneSignal.idsHandler.idsAvailable("", null);

        assertEquals("player", PushNotificationManager.getInstance().getPlayerId());
        assertEquals("token", PushNotificationManager.getInstance().getPushToken());
    }
}
