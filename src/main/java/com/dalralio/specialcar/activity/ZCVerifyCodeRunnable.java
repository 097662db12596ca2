package com.dalralio.specialcar.activity;

/**
 * 获取验证码Runnable
 */
final class ZCVerifyCodeRunnable implements Runnable {
    final ZCBespokeActivity activity;
    private final String phone;

    ZCVerifyCodeRunnable(final ZCBespokeActivity boundActivity, final String phoneNumber) {
        activity = boundActivity;
        phone = phoneNumber;
    }

    @Override
    public final void run() {
        // requestZCSmsCode gets the phone fixed at construction, not the current field text.
        ZCBespokeActivity.requestZCSmsCode(activity, phone);
    }
}
