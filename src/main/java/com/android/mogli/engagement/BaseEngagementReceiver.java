/*
 * Turns each engagement broadcast into one notification. It registers the channel, points an
 * intent at the subclass's activity, wraps that intent in an immutable PendingIntent and posts it.
 * BaseRebootReceiver schedules the broadcast, and a subclass supplies only the target activity.
 */
package com.android.mogli.engagement;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

/**
 * Posts the engagement notification, with the app's icon and name, whose tap opens
 * getTargetActivity().
 */
public abstract class BaseEngagementReceiver extends BroadcastReceiver {

    /**
     * The engagement event; the manifest's filter for the subclass names it.
     */
    public static final String ACTION_ENGAGEMENT_EVENT =
            "com.android.mogli.engagement.ENGAGEMENT_EVENT";
    private static final String CHANNEL_ID = "engagement";
    /**
     * The id is fixed, so a later event replaces the earlier notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;

    protected abstract Class<? extends Activity> getTargetActivity();

    @Override
    public void onReceive(Context context, Intent intent) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence appName = context.getPackageManager().getApplicationLabel(info);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists does not add a second one, so this runs again on
        // every event.
        manager.createNotificationChannel(new NotificationChannel(
                CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        // NEW_TASK is required to start an activity from a receiver's context, because that
        // context is not an activity.
        Intent open = new Intent(context, getTargetActivity())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(
                context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(info.icon)
                .setContentTitle(appName)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
