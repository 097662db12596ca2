package com.dalralio.specialcar.activity;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.PrefsStore;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.UserSession;

final class SubsidySubmitCallback implements HttpManager.StringCallback {
    final SubsidyActivity activity;
    private final String address;
    private final String name;
    private final String phone;
    private final View view;

    SubsidySubmitCallback(SubsidyActivity subsidyActivity, String str, String str2, String str3, View view) {
        this.activity = subsidyActivity;
        this.name = str;
        this.phone = str2;
        this.address = str3;
        this.view = view;
    }

    @Override
    public final void onSuccess(String str) {
        try {
            // The reply is a JSON array, and only the first element's "code" and "message" are
            // read. An empty array shows nothing.
            JSONArray jSONArray = new JSONArray(str);
            if (jSONArray.length() > 0) {
                JSONObject jSONObject = jSONArray.getJSONObject(0);
                String optString = jSONObject.optString("message");
                int optInt = jSONObject.optInt("code");
                if (optInt == 200) {
                    // "obj" is stored both as the session user id and as the saved uid.
                    String optString2 = jSONObject.optString("obj");
                    UserSession.getInstance().setUserId(optString2);
                    // When name is null or empty, phone and address become the session mobile and
                    // user id, and the saved phone and nickname.
                    if (this.name == null || "".equals(this.name)) {
                        UserSession.getInstance().setMobile(this.phone);
                        UserSession.getInstance().setUserName(this.address);
                        PrefsStore.getInstance(this.activity.context).setNickname(this.address);
                        PrefsStore.getInstance(this.activity.context).setPhone(this.phone);
                    }
                    PrefsStore.getInstance(this.activity.context).setAutoLogin();
                    PrefsStore.getInstance(this.activity.context).setUid(optString2);
                    // The user is marked as logged in only after the preferences have been
                    // written.
                    UserSession.getInstance().setLoggedIn(true);
                    ToastUtil.showConfirmDialog(this.activity.context, this.view, optString, new SubsidyCloseListener(this));
                    return;
                }
                ToastUtil.showConfirmDialog(this.activity.context, this.view, optString, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
    }
}
