/*
 * Finishes the WeChat login chain when the backend answers saveToken. If the first array element
 * reports code 200, the user's id, mobile, name, unionId and head image are written to both the
 * UserSession singleton and PrefsStore, and then success is broadcast. Any other code, a parse
 * error or a network failure broadcasts "com.dalralio.wxc.fail" instead.
 */
package com.dalralio.specialcar.wechat;

import android.content.Context;
import android.content.Intent;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.PrefsStore;
import com.dalralio.specialcar.model.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WxUserSaveCallback implements HttpManager.JsonCallback {
    final WxApiManager manager;
    private final Context context;
    private final String unionId;
    private final String headImgUrl;

    WxUserSaveCallback(WxApiManager manager, Context context, String unionId, String headImgUrl) {
        this.manager = manager;
        this.context = context;
        this.unionId = unionId;
        this.headImgUrl = headImgUrl;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if(jsonArray.length() > 0) {
                JSONObject result = jsonArray.getJSONObject(0);
                // optInt returns 0 when "code" is missing, so only an explicit 200 counts as
                // success.
                if(result.optInt("code") == 200) {
                    JSONObject jsonObject = result.getJSONObject("obj");
                    String uid = jsonObject.optString("uid");
                    String mobile = jsonObject.optString("mobile");
                    // optString returns the text "null" for a JSON null, so that value is turned
                    // into "" before it is stored; absent keys already come back as "".
                    if(mobile == null || "null".equals(mobile)) {
                        mobile = "";
                    }
                    UserSession.getInstance().setMobile(mobile);
                    PrefsStore.getInstance(this.context);
                    PrefsStore.setPhone(mobile);
                    String nickName = jsonObject.optString("name");
                    if(nickName == null || "null".equals(nickName)){
                        nickName = "";
                    }
                    // unionId and headImgUrl come from the constructor, which got them from the
                    // WeChat profile, while uid and name come from this backend reply.
                    UserSession.getInstance().setUserId(uid);
                    UserSession.getInstance().setUserName(nickName);
                    UserSession.getInstance().setUnionId(this.unionId);
                    UserSession.getInstance().setHeadImgUrl(this.headImgUrl);
                    UserSession.getInstance().setLoggedIn(true);
                    PrefsStore.getInstance(this.context);
                    PrefsStore.setUid(uid);
                    PrefsStore.getInstance(this.context);
                    PrefsStore.setAutoLogin();
                    PrefsStore.getInstance(this.context);
                    PrefsStore.setNickname(nickName);
                    PrefsStore.getInstance(this.context);
                    PrefsStore.setUnionId(this.unionId);
                    PrefsStore.getInstance(this.context);
                    PrefsStore.setHeadPath(this.headImgUrl);
                    // Sent last, after the session and preferences are written, so a receiver
                    // reacting to success can read the new user data from either place.
                    this.context.sendBroadcast(new Intent("com.dalralio.wxc.success"));
                } else {
                    this.context.sendBroadcast(new Intent("com.dalralio.wxc.fail"));
                }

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
