/*
 * Cancel action of the red-packet dialog. It finishes the review activity with a left slide,
 * reaching it through the callback that built the dialog.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.view.ConfirmDialog;

final class MinePjRefreshListener implements ConfirmDialog.CancelListener {
    final MinePjRedPacketCallback callback;

    MinePjRefreshListener(MinePjRedPacketCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        this.callback.activity.finishSlideLeft();
    }
}
