/*
 * Back button handler for YHQBespokeActivity. A click finishes it with a top slide.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class YhqBespokeBackListener implements View.OnClickListener {
    final YHQBespokeActivity activity;

    YhqBespokeBackListener(YHQBespokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishSlideTop();
    }
}
