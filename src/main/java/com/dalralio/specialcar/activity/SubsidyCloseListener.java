/*
 * Confirm action for the dialog shown after a successful subsidy submission. It closes the subsidy
 * form with a top slide.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.view.ConfirmDialog;

final class SubsidyCloseListener implements ConfirmDialog.ConfirmListener {
    final SubsidySubmitCallback callback;

    SubsidyCloseListener(SubsidySubmitCallback subsidySubmitCallback) {
        this.callback = subsidySubmitCallback;
    }

    @Override
    public final void onConfirm() {
        this.callback.activity.finishSlideTop();
    }
}
