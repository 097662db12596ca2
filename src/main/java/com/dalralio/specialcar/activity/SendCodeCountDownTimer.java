/*
 * Counts down 60 seconds after an SMS code request, showing the seconds left on yzmBtn and
 * re-enabling sending when time runs out.
 */
package com.dalralio.specialcar.activity;

import android.os.CountDownTimer;

/**
 * 发送验证码倒计时
 */
final class SendCodeCountDownTimer extends CountDownTimer {
    final YHQBespokeActivity activity;

    SendCodeCountDownTimer(final YHQBespokeActivity boundActivity) {
        super(60000, 1000);
        activity = boundActivity;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Integer division floors the value, so 59500 ms shows as 59秒.
        activity.yzmBtn.setText("重新发送" + (millisUntilFinished / 1000) + "秒");
    }

    @Override
    public final void onFinish() {
        // resetSmsSendable runs before the label returns to 点击获取.
        activity.resetSmsSendable();
        activity.yzmBtn.setText("点击获取");
    }
}
