package com.android.project.engagement;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.android.mogli.engagement.BaseRebootReceiver;
import com.weaponsound.soundbuttonsmlg.R;

public class EngagementRebootReceiver extends BaseRebootReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Resources res = context.getResources();
        // The base receiver runs only when the integer resource si3 is 0. Any other value drops
        // the broadcast.
        if (res.getInteger(R.integer.si3) == 0) {
            super.onReceive(context, intent);
        }
    }
}
