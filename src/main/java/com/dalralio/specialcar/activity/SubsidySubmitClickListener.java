/*
 * Submit handler for the subsidy form. With no mobile in UserSession, it reads and trims the house
 * name, user name, phone and code, validates them, appends a title chosen by the gender selection
 * and submits all four. With a session mobile, only the house name is required and the other three
 * are sent as empty strings.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.UserSession;

final class SubsidySubmitClickListener implements View.OnClickListener {
    final SubsidyActivity activity;

    SubsidySubmitClickListener(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        String mobile = UserSession.getInstance().getMobile();
        if (mobile == null || "".equals(mobile)) {
            String houseName = this.activity.lpNameEdit.getText().toString().trim();
            String userName = this.activity.userNameEdit.getText().toString().trim();
            mobile = this.activity.phoneEdit.getText().toString().trim();
            String code = this.activity.codeEdit.getText().toString().trim();
            // When validateInput returns false, nothing is submitted.
            if (SubsidyActivity.validateInput(this.activity, houseName, userName, mobile, code, view)) {
                String titledName;
                if (this.activity.maleSelected) {
                    // Example: user name "Li" is sent as "Li先生" when maleSelected is true, and as
                    // "Li女士" otherwise.
                    titledName = userName + "先生";
                } else {
                    titledName = userName + "女士";
                }
                SubsidyActivity.submitSubsidy(this.activity, houseName, titledName, mobile, code, view);
                return;
            }
            return;
        }
        String houseName = this.activity.lpNameEdit.getText().toString().trim();
        // Because of the trim, a name made only of spaces is rejected too.
        if (houseName == null || "".equals(houseName)) {
            ToastUtil.showConfirmDialog(this.activity.context, view, "请填写楼盘名称！", null);
        } else {
            SubsidyActivity.submitSubsidy(this.activity, houseName, "", "", "", view);
        }
    }
}
