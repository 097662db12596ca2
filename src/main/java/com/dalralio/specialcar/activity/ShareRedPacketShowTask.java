/*
 * Posted task that shows the overlay popup centred in the window. The left button serves only as
 * the anchor view that supplies the window.
 */
package com.dalralio.specialcar.activity;

import android.view.Gravity;

final class ShareRedPacketShowTask implements Runnable {
    final ShareRedPacketActivity activity;

    ShareRedPacketShowTask(ShareRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Any exception while showing is only logged.
            this.activity.overlayPopup.showAtLocation(this.activity.leftButton, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
