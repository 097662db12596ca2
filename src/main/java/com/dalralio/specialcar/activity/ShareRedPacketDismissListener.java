/*
 * Closes the share screen's overlay popup on click. When the popup is null, the click does
 * nothing.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class ShareRedPacketDismissListener implements View.OnClickListener {
    final ShareRedPacketActivity activity;

    ShareRedPacketDismissListener(ShareRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.overlayPopup != null) {
            this.activity.overlayPopup.dismiss();
        }
    }
}
