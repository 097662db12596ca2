/*
 * Back button handler for the red-packet share screen. A click finishes it with a left slide.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class ShareRedPacketBackListener implements View.OnClickListener {
    final ShareRedPacketActivity activity;

    ShareRedPacketBackListener(ShareRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishSlideLeft();
    }
}
