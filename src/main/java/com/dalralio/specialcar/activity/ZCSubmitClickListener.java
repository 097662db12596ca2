/*
 * Collects the ZC booking form on tap and passes it to submitZCBespoke without checking any field
 * here. It hides the keyboard, trims the time, code, phone and name, and adds a title suffix to a
 * non-empty name.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 提交预约点击监听
 */
final class ZCSubmitClickListener implements View.OnClickListener {
    final ZCBespokeActivity activity;

    ZCSubmitClickListener(final ZCBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        } // 隐藏软键盘
        String appointmentTime = activity.timeText.getText().toString().trim();
        String verificationCode = activity.yzmEdit.getText().toString().trim();
        String customerPhone = activity.phoneEdit.getText().toString().trim();
        String customerName = activity.nameEdit.getText().toString().trim();
        // An empty name is left empty rather than becoming a bare suffix, so the value submitted
        // stays empty.
        if (customerName != null && !"".equals(customerName)) {
            // maleSelected true means male: "Li" becomes "Li先生", otherwise "Li女士".
            if (activity.maleSelected) {
                customerName = customerName + "先生";
            } else {
                customerName = customerName + "女士";
            }
        }
        // Argument order is time, code, phone, name, and the tapped view is passed along too.
        ZCBespokeActivity.submitZCBespoke(activity, appointmentTime, verificationCode, customerPhone, customerName, sourceView);
    }
}
