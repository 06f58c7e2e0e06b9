/*
 * On any broadcast that reaches it, such as boot completed, schedules one engagement broadcast a
 * day later, kept inside this package by setPackage.
 */
package com.android.mogli.engagement;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Arms an alarm a day ahead that broadcasts the engagement event to this package.
 */
public class BaseRebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent event = new Intent(BaseEngagementReceiver.ACTION_ENGAGEMENT_EVENT)
                .setPackage(context.getPackageName());
        // The request code and intent are the same each time, so a repeated receipt replaces the
        // pending alarm rather than adding a second one.
        PendingIntent pending = PendingIntent.getBroadcast(
                context, 0, event, PendingIntent.FLAG_IMMUTABLE);
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pending);
    }
}
