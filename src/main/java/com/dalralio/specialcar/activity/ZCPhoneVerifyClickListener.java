/*
 * Requests an SMS code for the ZC booking form. When canRequestCode allows it, the tap hides the
 * keyboard and checks that the typed phone is present and passes isMobileNumber. It then calls
 * sendZCSmsCode; each failed check shows a confirm dialog instead.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.ToastUtil;

/**
 * 手机验证点击监听
 */
final class ZCPhoneVerifyClickListener implements View.OnClickListener {
    final ZCBespokeActivity activity;

    ZCPhoneVerifyClickListener(final ZCBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        // With canRequestCode false the tap has no effect at all, not even hiding the keyboard.
        if (activity.canRequestCode) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            } // 隐藏软键盘
            // Not trimmed, unlike the phone read in ZCSubmitClickListener, so surrounding spaces
            // reach isMobileNumber.
            String phone1 = activity.phoneEdit.getText().toString();
            if (phone1 == null || "".equals(phone1)) {
                ToastUtil.showConfirmDialog(activity.context, sourceView, "手机号不能为空！", null);
            } else {
                if (DensityUtil.isMobileNumber(phone1)) {
                    // The static helper receives the activity explicitly along with the untrimmed
                    // phone.
                    ZCBespokeActivity.sendZCSmsCode(activity, phone1);
                } else {
                    ToastUtil.showConfirmDialog(activity.context, sourceView, "手机号格式错误！", null);
                }
            }
        }
    }
}
