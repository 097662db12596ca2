/*
 * Back button handler for the subsidy request screen. A click finishes that activity with a left
 * slide.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class RequestSubsidyBackListener implements View.OnClickListener {
    final RequestSubsidyActivity activity;

    RequestSubsidyBackListener(RequestSubsidyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishSlideLeft();
    }
}
