package com.dalralio.specialcar.activity;

final class ShareRedPacketShowTask implements Runnable {
    final ShareRedPacketActivity activity;

    ShareRedPacketShowTask(ShareRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Gravity 17 is CENTER. Any exception while showing is only logged.
            this.activity.overlayPopup.showAtLocation(this.activity.leftButton, 17, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
