/*
 * Handles the backend's reply to fetchUserByUnionId. It stores the app secret from the first array
 * element in WxCache and continues the login chain with refreshToken; in every other case it
 * broadcasts failure.
 */
package com.dalralio.specialcar.wechat;

import android.content.Context;
import android.content.Intent;

import com.dalralio.specialcar.manager.HttpManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WxAppSecretCallback implements HttpManager.JsonCallback {

    private final Context context;
    final WxApiManager manager;
    private final String unionId;

    WxAppSecretCallback(WxApiManager wxApiManager, Context context, String unionId) {
        this.manager = wxApiManager;
        this.context= context;
        this.unionId = unionId;
    }

    @Override
    public final void onSuccess(String content) {
        try {
            // The reply must be a JSON array whose first element holds an "obj" object; if "obj"
            // is missing, an exception is thrown and caught below.
            JSONArray jsonArray = new JSONArray(content);
            if(jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONObject("obj");
                // optString returns "" for absent keys, so a missing refreshToken still reaches
                // refreshToken as an empty string.
                String appSecret = jsonObject.optString("appsecret");
                String refreshToken = jsonObject.optString("refreshToken");
                WxCache.appSecret = appSecret;
                this.manager.refreshToken(this.context, refreshToken, this.unionId);
            } else {
                this.context.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            this.context.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
        }
    }

    @Override
    public final void onFailure() {
        this.context.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
    }
}
