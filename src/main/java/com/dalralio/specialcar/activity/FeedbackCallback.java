package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the first object of the feedback response and shows its
 * {@code message}; only on code {@code 200} is a close action
 * ({@link PopupCloseListener}) attached to the dialog.
 */
final class FeedbackCallback implements HttpManager.JsonCallback {
	final FankuiActivity feedback;

	private final View anchorView;

	FeedbackCallback(FankuiActivity feedback, View anchorView) {
		this.feedback = feedback;
		this.anchorView = anchorView;
	}

	@Override
	public final void onSuccess(String responseText) {
		try {
			JSONArray resultArray = new JSONArray(responseText);
			// An empty array shows nothing at all, neither dialog nor toast.
			if (resultArray.length() > 0) {
				JSONObject resultJson = resultArray.getJSONObject(0);
				String message = resultJson.optString("message");
				// Only code 200 gets a close action; for other codes the dialog just shows the
				// message.
				if (resultJson.optInt("code") == 200) {
					ToastUtil.showConfirmDialog(feedback.context, anchorView, message, new PopupCloseListener(this));
				} else {
					ToastUtil.showConfirmDialog(feedback.context, anchorView, message, null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showLongToast(feedback.context, "网络太差啦，稍后再试~");
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showLongToast(feedback.context, "网络太差啦，稍后再试~");
	}
}
