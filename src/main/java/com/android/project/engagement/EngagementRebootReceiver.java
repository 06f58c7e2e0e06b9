/*
 * Reboot broadcast receiver that forwards to BaseRebootReceiver only when the integer resource si3
 * equals 0; any other value makes the broadcast a no-op.
 */
package com.android.project.engagement;

import android.content.Context;
import android.content.Intent;

import com.android.mogli.engagement.BaseRebootReceiver;
import com.weaponsound.soundbuttonsmlg.R;

public class EngagementRebootReceiver extends BaseRebootReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context.getResources().getInteger(R.integer.si3) == 0) {
            super.onReceive(context, intent);
        }
    }
}
