/*
 * Broadcast receiver held by the subsidy request screen. Each broadcast schedules
 * SubsidyRedirectTask on the activity's handler half a second later.
 */
package com.dalralio.specialcar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SubsidyRedirectReceiver extends BroadcastReceiver {
    final RequestSubsidyActivity activity;

    SubsidyRedirectReceiver(RequestSubsidyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.handler.postDelayed(new SubsidyRedirectTask(this), 500);
    }
}
