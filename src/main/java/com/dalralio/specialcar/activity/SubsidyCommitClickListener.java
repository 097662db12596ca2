/*
 * Click handler that finishes the subsidy form with a top slide, without sending anything.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class SubsidyCommitClickListener implements View.OnClickListener {
    final SubsidyActivity activity;

    SubsidyCommitClickListener(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishSlideTop();
    }
}
