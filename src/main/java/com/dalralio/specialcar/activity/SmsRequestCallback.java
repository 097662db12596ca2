/*
 * Receives the HTTP string response and hands it, with the stored keyword, to showSearchResult; a
 * JSON parse error and a transport failure both end in the same long network toast.
 */
package com.dalralio.specialcar.activity;

import org.json.JSONException;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

/**
 * 短信验证码请求回调
 */
final class SmsRequestCallback implements HttpManager.StringCallback {
	final YHQBespokeActivity activity;
	private final String keyword;

	/**
	 * The search keyword is passed on to showSearchResult together with the response.
	 */
	SmsRequestCallback(final YHQBespokeActivity boundActivity, final String keyword) {
		activity = boundActivity;
		this.keyword = keyword;
	}

	@Override
	public final void onSuccess(final String response) {
		try {
			// The JSONException caught below comes from showSearchResult itself.
			activity.showSearchResult(response, keyword);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showLongToast(activity.context, "网络太差啦，稍后再试~");
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showLongToast(activity.context, "网络太差啦，稍后再试~");
	}
}
