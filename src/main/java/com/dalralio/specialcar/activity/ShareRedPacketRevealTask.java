/*
 * Posted task that makes the share screen's web view visible, reaching the activity through the
 * RedPacketWebClient that created it.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class ShareRedPacketRevealTask implements Runnable {
    final ShareRedPacketActivity.RedPacketWebClient client;

    ShareRedPacketRevealTask(ShareRedPacketActivity.RedPacketWebClient redPacketWebClient) {
        this.client = redPacketWebClient;
    }

    @Override
    public final void run() {
        // The web view appears only when this task runs.
        this.client.activity.webView.setVisibility(View.VISIBLE);
    }
}
