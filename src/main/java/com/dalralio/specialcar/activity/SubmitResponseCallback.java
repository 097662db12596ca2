/*
 * Handles the JSON reply to a booking submission from the plain form. The reply's data object
 * carries code and message. Code 200 saves the phone and name into UserSession and PrefsStore and
 * shows the tip popup; any other code shows the message in a confirm dialog.
 */
package com.dalralio.specialcar.activity;

import android.view.Gravity;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.PrefsStore;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.UserSession;

/**
 * 预约提交响应回调
 */
final class SubmitResponseCallback implements HttpManager.JsonCallback {
	final YHQBespokeActivity activity;
	private final String phone;
	private final String name;
	private final View view;

	/**
	 * The phone and name are held until the reply arrives, so they are saved only on success;
	 * sourceView anchors the popup and the dialog.
	 */
	SubmitResponseCallback(final YHQBespokeActivity boundActivity, final String customerPhone, final String customerName, final View sourceView) {
		activity = boundActivity;
		phone = customerPhone;
		name = customerName;
		view = sourceView;
	}

	@Override
	public final void onSuccess(final String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			// A reply without a data object throws JSONException, which is only logged below, so
			// the user sees no message.
			JSONObject dataObj = responseObj.getJSONObject("data");
			int statusCode = dataObj.optInt("code");
			String msg = dataObj.optString("message");
			if (statusCode == 200) {
				UserSession.getInstance().setMobile(phone);
				UserSession.getInstance().setUserName(name);
				PrefsStore.getInstance(activity.context).setNickname(name);
				PrefsStore.getInstance(activity.context).setPhone(phone);
				if (activity.tipPopup != null) {
					activity.tipPopup.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
				}
			} else {
				ToastUtil.showConfirmDialog(activity.context, view, msg, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showLongToast(activity.context, "网络太差啦，稍后再试~");
	}
}
