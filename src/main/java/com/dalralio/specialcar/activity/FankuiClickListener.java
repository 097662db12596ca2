/*
 * Closes FankuiActivity through its finishSlideTop exit whenever the attached view is clicked; the
 * listener keeps no state of its own.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class FankuiClickListener implements View.OnClickListener {
    FankuiClickListener(FankuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishSlideTop();
    }

    final FankuiActivity activity;
}
