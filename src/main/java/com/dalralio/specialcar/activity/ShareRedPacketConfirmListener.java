/*
 * Share button handler. It hides the overlay popup, then shows the share dialog anchored to the
 * clicked view, skipping each step when its field is null.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class ShareRedPacketConfirmListener implements View.OnClickListener {
    final ShareRedPacketActivity activity;

    ShareRedPacketConfirmListener(ShareRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.overlayPopup != null) {
            this.activity.overlayPopup.dismiss();
        }
        if (this.activity.shareDialog != null) {
            this.activity.shareDialog.show(view);
        }
    }
}
