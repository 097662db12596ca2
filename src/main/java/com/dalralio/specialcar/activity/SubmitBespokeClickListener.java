/*
 * Validates and submits the plain booking form. After hiding the keyboard it reads the project
 * name and time and checks the name through checkLpName. A mobile already held in UserSession
 * sends the displayed name and phone with no code. Otherwise the typed name, phone and code are
 * checked in order before submitApply gets them.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.UserSession;

/**
 * 提交预约点击监听
 */
final class SubmitBespokeClickListener implements View.OnClickListener {
	final YHQBespokeActivity activity;

	SubmitBespokeClickListener(final YHQBespokeActivity boundActivity) {
		activity = boundActivity;
	}

	@Override
	public final void onClick(final View sourceView) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		} // 隐藏软键盘

		String projectName = activity.lpNameEdit.getText().toString().trim();
		String appointmentTime = activity.timeTxt.getText().toString().trim();
		// Null is turned into an empty string, so an absent session mobile selects the typed-input
		// branch.
		String storedMobile = UserSession.getInstance().getMobile() == null ? "" : UserSession.getInstance().getMobile().trim(); // 已存有手机号则无需输入名称手机号

		// 验证项目名称
		if (!activity.checkLpName(projectName, sourceView)) {
			// A false result ends the tap with nothing sent.
			return;
		}

		// 已存有手机号：直接提交
		if (storedMobile != null && !"".equals(storedMobile)) {
			String customerName = activity.nameTxt.getText().toString().trim();
			String customerPhone = activity.phoneTxt.getText().toString().trim();
			// The code argument is empty on this route, and no 先生 or 女士 suffix is added to the
			// displayed name.
			activity.submitApply(appointmentTime, customerName, customerPhone, "", sourceView);
		} else {
			// 未存有手机号：验证输入
			String inputName = activity.nameEdit.getText().toString().trim();
			String inputPhone = activity.phoneEdit.getText().toString().trim();
			String inputCode = activity.yzmEdit.getText().toString().trim();

			// Checks run in the order name, phone, phone format, code; the first failure shows its
			// dialog and returns, so only one message appears per tap.
			if (inputName == null || "".equals(inputName)) {
				ToastUtil.showConfirmDialog(activity.context, sourceView, "请填写您的称呼！", null);
				return;
			}
			if (inputPhone == null || "".equals(inputPhone)) {
				ToastUtil.showConfirmDialog(activity.context, sourceView, "手机号不能为空！", null);
				return;
			}
			if (!DensityUtil.isMobileNumber(inputPhone)) {
				ToastUtil.showConfirmDialog(activity.context, sourceView, "手机号格式错误！", null);
				return;
			}
			if (inputCode == null || "".equals(inputCode)) {
				ToastUtil.showConfirmDialog(activity.context, sourceView, "验证码不能为空！", null);
				return;
			}

			// 性别判断，title赋值
			String customerTitle;
			// maleSelected true means the male option is selected. For example, "Li" becomes
			// "Li先生", otherwise "Li女士".
			if (activity.maleSelected) {
				customerTitle = inputName + "先生";
			} else {
				customerTitle = inputName + "女士";
			}
			activity.submitApply(appointmentTime, customerTitle, inputPhone, inputCode, sourceView);
		}
	}
}
