/*
 * Checks the feedback form before sending. After hiding the keyboard, it checks in order that the
 * description is filled, that the phone number is filled, and that the number passes
 * DensityUtil.isMobileNumber. A dialog is shown at the first failure and nothing more happens;
 * FankuiActivity.submitFeedback is called only when all three checks pass.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.ToastUtil;

final class SubmitFeedbackClickListener implements View.OnClickListener {
	
	final FankuiActivity activity;
	
	SubmitFeedbackClickListener(FankuiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view has focus; the empty catch then absorbs the
		// exception so the checks still run.
		try {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
		String tel = activity.telEdit.getText().toString();
		String content = activity.feedbackEdit.getText().toString();
		if (content == null || "".equals(content)) {
			ToastUtil.showConfirmDialog(
					activity.context, 
					v, 
					"问题描述不能为空！", 
					null);
			return;
		}
		if (tel == null || "".equals(tel)) {
			ToastUtil.showConfirmDialog(
					activity.context, 
					v, 
					"手机号不能为空！", 
					null);
			return;
		}
		if (!DensityUtil.isMobileNumber(tel)) {
			ToastUtil.showConfirmDialog(
					activity.context, 
					v, 
					"手机号格式不正确！", 
					null);
			return;
		}

		FankuiActivity.submitFeedback(activity, tel, content, v);
	}
}
