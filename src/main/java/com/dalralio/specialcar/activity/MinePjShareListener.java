package com.dalralio.specialcar.activity;

import android.content.Intent;

import com.dalralio.specialcar.view.ConfirmDialog;

final class MinePjShareListener implements ConfirmDialog.ConfirmListener {
    final MinePjRedPacketCallback callback;

    MinePjShareListener(MinePjRedPacketCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        // Opens the share screen for this booking id. The current activity is then finished, so back
        // does not return here.
        Intent intent = new Intent(this.callback.activity.context, ShareRedPacketActivity.class);
        intent.putExtra("gid", this.callback.activity.applyId);
        this.callback.activity.startActivitySlideRight(intent);
        this.callback.activity.finish();
    }
}
