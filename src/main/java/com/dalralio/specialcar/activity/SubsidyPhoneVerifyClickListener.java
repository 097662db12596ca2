/*
 * Handles the get-code click on the subsidy form. While smsSendable is set, it hides the keyboard,
 * checks the phone field, and either starts the SMS countdown or shows an empty-number or
 * bad-format dialog. Clicks while sending is disabled do nothing.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.ToastUtil;

final class SubsidyPhoneVerifyClickListener implements View.OnClickListener {
    final SubsidyActivity activity;

    SubsidyPhoneVerifyClickListener(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.smsSendable) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                // Hiding the keyboard is best-effort. A null focus or any other error is ignored,
                // so validation still runs.
                inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
            // The number is not trimmed, so surrounding spaces reach DensityUtil.isMobileNumber.
            String phone = this.activity.phoneEdit.getText().toString();
            if (phone == null || "".equals(phone)) {
                ToastUtil.showConfirmDialog(this.activity.context, view, "手机号不能为空！", null);
            } else if (DensityUtil.isMobileNumber(phone)) {
                // Only a number that DensityUtil.isMobileNumber accepts reaches the countdown and
                // the code request.
                SubsidyActivity.startSmsCountdown(this.activity, phone);
            } else {
                ToastUtil.showConfirmDialog(this.activity.context, view, "手机号格式错误！", null);
            }
        }
    }
}
