package com.dalralio.specialcar.activity;

import android.content.Intent;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.wechat.WxApiManager;

import org.json.JSONException;
import org.json.JSONObject;

final class HomeTokenRequestCallback implements HttpManager.StringCallback {
	final HomeActivity activity;

	HomeTokenRequestCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String result) {
		try {
			// A reply without an access token (WeChat's error object) fails as a failed request does.
			JSONObject tokeninfo = new JSONObject(result);
			String access_token = tokeninfo.optString("access_token");
			String refresh_token = tokeninfo.optString("refresh_token");
			String openid = tokeninfo.optString("openid");
			tokeninfo.optString("unionid");
			if ("".equals(access_token)) {
				onFailure();
				return;
			}
			WxApiManager.getInstance().fetchUserInfo(activity.context, access_token, openid, refresh_token);//请求用户信息
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showShortToast(activity.context, "获取Token失败");
			// Both failure paths broadcast com.dalralio.wxc.fail, so receivers of that action learn
			// the token request failed.
			activity.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showShortToast(activity.context, "获取Token失败");
		activity.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
	}
}
