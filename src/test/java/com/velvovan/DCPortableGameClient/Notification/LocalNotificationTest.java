/*
 * Checks the path from scheduling a local notification to posting it. The activity is set up, the
 * priority is raised, and notification 3 is scheduled. The shadow alarm manager then fires the
 * pending alarm, and the posted notification is read back by the same id to check its title, text,
 * priority and channel.
 */
package com.velvovan.DCPortableGameClient.Notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.velvovan.DCPortableGameClient.DCPortableGameClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest
{
    @Test
    public void firedAlarmPostsNotificationAtTheSetPriority() throws Exception
    {
        // Setting up the activity is expected to give LocalNotification the context that
        // scheduleLocalNotification uses.
        Context context = Robolectric.buildActivity(DCPortableGameClient.class).setup().get();

        DCPortableGameClient.setLocalNotificationPriority(Notification.PRIORITY_HIGH);
        LocalNotification.scheduleLocalNotification(3, "Title", "Message", 60);

        // The system fires the alarm
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
        // The fired alarm's broadcast is delivered on the main looper, so the looper is idled
        // before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getNotification(3);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.PRIORITY_HIGH, notification.priority);
        assertEquals(LocalNotification.CHANNEL_ID, notification.getChannelId());
    }
}
