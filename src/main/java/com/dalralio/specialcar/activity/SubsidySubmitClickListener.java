package com.dalralio.specialcar.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.UserSession;

/**
 * Submits the subsidy form. Which fields are required depends on whether the session already holds
 * a mobile number.
 */
final class SubsidySubmitClickListener implements View.OnClickListener {
    final SubsidyActivity activity;

    SubsidySubmitClickListener(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        try {
            inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        String mobile = UserSession.getInstance().getMobile();
        // Without a stored mobile, the full form is checked: name, user name, phone and SMS code.
        if (mobile == null || "".equals(mobile)) {
            String trim = this.activity.lpNameEdit.getText().toString().trim();
            String trim2 = this.activity.userNameEdit.getText().toString().trim();
            mobile = this.activity.phoneEdit.getText().toString().trim();
            String trim3 = this.activity.codeEdit.getText().toString().trim();
            if (SubsidyActivity.validateInput(this.activity, trim, trim2, mobile, trim3, view)) {
                String stringBuilder;
                // A salutation is appended to the user name: 先生 for the male option, 女士 otherwise.
                if (this.activity.maleSelected) {
                    stringBuilder = new StringBuilder(String.valueOf(trim2)).append("先生").toString();
                } else {
                    stringBuilder = new StringBuilder(String.valueOf(trim2)).append("女士").toString();
                }
                SubsidyActivity.submitSubsidy(this.activity, trim, stringBuilder, mobile, trim3, view);
                return;
            }
            return;
        }
        // With a stored mobile, only the property name is required, and the other fields are sent
        // empty.
        String trim4 = this.activity.lpNameEdit.getText().toString().trim();
        if (trim4 == null || "".equals(trim4)) {
            ToastUtil.showConfirmDialog(this.activity.context, view, "请填写楼盘名称！", null);
        } else {
            SubsidyActivity.submitSubsidy(this.activity, trim4, "", "", "", view);
        }
    }
}
