/*
 * Drives the 60-second resend countdown on the ZC form's code button and restores the button
 * through resetZCSmsButton when finished.
 */
package com.dalralio.specialcar.activity;

import android.os.CountDownTimer;

/**
 * 发送验证码倒计时
 */
final class ZCSendCodeCountDownTimer extends CountDownTimer {
    final ZCBespokeActivity activity;

    ZCSendCodeCountDownTimer(final ZCBespokeActivity boundActivity) {
        // 60000 ms in 1000 ms steps; with 42000 ms left the button reads 重新发送42秒.
        super(60000, 1000);
        activity = boundActivity;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        activity.yzmButton.setText("重新发送" + (millisUntilFinished / 1000) + "秒");
    }

    @Override
    public final void onFinish() {
        ZCBespokeActivity.resetZCSmsButton(activity);
        activity.yzmButton.setText("点击获取");
    }
}
