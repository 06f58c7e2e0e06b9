/*
 * Broadcast receiver that leaves all handling to BaseEngagementReceiver and only supplies
 * SplashActivity as the activity the base class targets.
 */
package com.android.project.engagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.mogli.engagement.BaseEngagementReceiver;
import com.android.project.SplashActivity;

public class EngagementEventReceiver extends BaseEngagementReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    protected Class<? extends Activity> getTargetActivity() {
        return SplashActivity.class;
    }
}
