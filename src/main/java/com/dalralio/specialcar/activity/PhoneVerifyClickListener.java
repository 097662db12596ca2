/*
 * Starts the SMS code flow for the plain booking form. On tap, if sending is allowed, it hides the
 * keyboard and checks the typed phone. It then either starts the countdown or shows a confirm
 * dialog naming the problem.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.ToastUtil;

/**
 * 手机号验证点击监听
 */
final class PhoneVerifyClickListener implements View.OnClickListener {
    final YHQBespokeActivity activity;

    PhoneVerifyClickListener(final YHQBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        // When smsSendable is false the tap is ignored; SendCodeCountDownTimer.onFinish calls
        // resetSmsSendable at the end of the countdown.
        if (activity.smsSendable) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                // getCurrentFocus returns null when no view is focused; the exception that follows
                // is swallowed so the phone checks still run.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
            // Unlike submit, the phone is not trimmed here, so surrounding spaces reach
            // isMobileNumber.
            String inputPhone = activity.phoneEdit.getText().toString();
            if (inputPhone == null || "".equals(inputPhone)) {
                ToastUtil.showConfirmDialog(activity.context, sourceView, "手机号不能为空！", null);
            } else {
                if (DensityUtil.isMobileNumber(inputPhone)) {
                    activity.startSmsCountDown(inputPhone);
                } else {
                    ToastUtil.showConfirmDialog(activity.context, sourceView, "手机号格式错误！", null);
                }
            }
        }
    }
}
