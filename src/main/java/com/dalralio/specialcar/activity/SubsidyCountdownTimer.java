/*
 * Drives the SMS resend button for sixty seconds. It relabels the button on each tick and, when
 * time runs out, re-enables sending.
 */
package com.dalralio.specialcar.activity;

import android.os.CountDownTimer;

final class SubsidyCountdownTimer extends CountDownTimer {
    final SubsidyActivity activity;

    SubsidyCountdownTimer(SubsidyActivity subsidyActivity) {
        // 60000 ms in total with a 1000 ms interval gives about sixty label updates.
        super(60000, 1000);
        this.activity = subsidyActivity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // millisUntilFinished is the remaining time and the division truncates. For example,
        // 59500 shows 59.
        this.activity.sendCodeButton.setText("重新发送" + (millisUntilFinished / 1000) + "秒");
    }

    @Override
    public final void onFinish() {
        // Sending is re-enabled before the label is reset.
        SubsidyActivity.enableSmsSend(this.activity);
        this.activity.sendCodeButton.setText("点击获取");
    }
}
