/*
 * Delayed step of SubsidyRedirectReceiver. It opens the subsidy form from the request screen with
 * an upward slide and passes no extras.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;

final class SubsidyRedirectTask implements Runnable {
    final SubsidyRedirectReceiver receiver;

    SubsidyRedirectTask(SubsidyRedirectReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.receiver.activity.context, SubsidyActivity.class);
        this.receiver.activity.startActivitySlideUp(intent);
    }
}
