/*
 * Handles the subsidy submission reply, a JSON array of which only the first object is read. Code
 * 200 records the returned id and the login state in UserSession and PrefsStore, then shows the
 * message with SubsidyCloseListener so that confirming closes the form. Any other code just shows
 * the message. An empty array does nothing, and a parse error is only logged.
 */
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
    private final String name;
    /**
     * Decides below whether phone and name are saved. Only a null or empty value lets them be
     * stored.
     */
    private final String userMobile;
    private final String phone;
    private final View view;

    /**
     * The parameter order differs from the field order (userMobile, phone, name), so callers must
     * pass them in exactly this order.
     */
    SubsidySubmitCallback(SubsidyActivity subsidyActivity, String userMobile, String phone, String name, View view) {
        this.activity = subsidyActivity;
        this.userMobile = userMobile;
        this.phone = phone;
        this.name = name;
        this.view = view;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                JSONObject responseObj = jsonArray.getJSONObject(0);
                String msg = responseObj.optString("message");
                int statusCode = responseObj.optInt("code");
                if (statusCode == 200) {
                    // "obj" is stored both as the session user id and as the saved uid.
                    String uid = responseObj.optString("obj");
                    UserSession.getInstance().setUserId(uid);
                    // When userMobile is null or empty, phone and name become the session mobile
                    // and user name, and the saved phone and nickname.
                    if (this.userMobile == null || "".equals(this.userMobile)) {
                        UserSession.getInstance().setMobile(this.phone);
                        UserSession.getInstance().setUserName(this.name);
                        PrefsStore.getInstance(this.activity.context).setNickname(this.name);
                        PrefsStore.getInstance(this.activity.context).setPhone(this.phone);
                    }
                    // Auto-login and the uid are saved on every 200 reply, whatever userMobile
                    // held.
                    PrefsStore.getInstance(this.activity.context).setAutoLogin();
                    PrefsStore.getInstance(this.activity.context).setUid(uid);
                    // The logged-in flag is set only after both stores have been written.
                    UserSession.getInstance().setLoggedIn(true);
                    ToastUtil.showConfirmDialog(this.activity.context, this.view, msg, new SubsidyCloseListener(this));
                    return;
                }
                ToastUtil.showConfirmDialog(this.activity.context, this.view, msg, null);
            }
        } catch (JSONException e) {
            // A malformed reply is only logged. Unlike a transport failure, it shows no toast.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure() {
        ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
    }
}
