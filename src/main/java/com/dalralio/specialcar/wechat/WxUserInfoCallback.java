/*
 * Turns the WeChat profile reply into a saveToken call. It passes along the nickname, a cleaned
 * head image URL and the refresh token it received at construction.
 */
package com.dalralio.specialcar.wechat;

import android.content.Context;
import android.content.Intent;

import com.dalralio.specialcar.manager.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

final class WxUserInfoCallback implements HttpManager.StringCallback {
    final WxApiManager manager;
    private final Context context;
    private final String refreshToken;

    WxUserInfoCallback(WxApiManager manager, Context context, String refreshToken) {
        this.manager = manager;
        this.context = context;
        this.refreshToken = refreshToken;
    }

    @Override
    public final void onSuccess(String response) {
        String headUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            String nickname = jsonObject.optString("nickname");
            String headimgurl = jsonObject.optString("headimgurl");
            // optString returns a JSON null as the text "null", which is mapped to "" here;
            // otherwise backslashes are stripped, so "a\b" becomes "ab".
            if(headimgurl != null && !"null".equals(headimgurl)) {
                headUrl = headimgurl.replace("\\", "");
            } else {
                headUrl = "";
            }

            // saveToken checks the unionid from this reply, not an earlier one; if the key is
            // absent the value is "", and saveToken sends nothing.
            String unionId = jsonObject.optString("unionid");
            this.manager.saveToken(this.context, unionId, this.refreshToken, nickname, headUrl);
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
