/*
 * Confirm action for a dialog built by FeedbackCallback. It closes the feedback screen held by
 * that callback, with a top slide.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.view.ConfirmDialog;

final class PopupCloseListener implements ConfirmDialog.ConfirmListener {
    final FeedbackCallback callback;

    PopupCloseListener(FeedbackCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        this.callback.feedback.finishSlideTop();
    }
}
