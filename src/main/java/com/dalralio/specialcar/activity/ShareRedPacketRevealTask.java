package com.dalralio.specialcar.activity;

final class ShareRedPacketRevealTask implements Runnable {
    final ShareRedPacketActivity.RedPacketWebClient holder;

    ShareRedPacketRevealTask(ShareRedPacketActivity.RedPacketWebClient redPacketWebClient) {
        this.holder = redPacketWebClient;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE. The web view appears only when this task runs.
        this.holder.activity.webView.setVisibility(0);
    }
}
