package com.velvovan.DCPortableGameClient.Notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Schedules the game's local notifications. Each one is an alarm whose broadcast reaches
 * NotificationBroadcastReceiver, which posts it.
 */
public class LocalNotification
{
    // The channel that local notifications are posted on
    public static final String CHANNEL_ID = "LocalNotification";

    private static Context mContext = null;

    public static void init(Context context)
    {
        mContext = context;

        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    /**
     * A later call with the same id replaces the earlier alarm.
     */
    public static void scheduleLocalNotification(int nID, String sTitle, String sMessage, long nDelaySeconds)
    {
        Intent intent = new Intent(mContext, NotificationBroadcastReceiver.class);
        intent.putExtra(NotificationBroadcastReceiver.EXTRA_ID, nID);
        intent.putExtra(NotificationBroadcastReceiver.EXTRA_TITLE, sTitle);
        intent.putExtra(NotificationBroadcastReceiver.EXTRA_MESSAGE, sMessage);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, nID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + nDelaySeconds * 1000, pendingIntent);
    }
}
