/*
 * Handles the JSON reply to a ZC booking. A code of 200 in the first array element records the
 * returned uid and giftId, signs the user in through UserSession and PrefsStore, and shows
 * bestjPopup; other codes show the server message. OpenGiftClickListener later reads giftId. Phone
 * and name are stored only when no login phone was known at submit time.
 */
package com.dalralio.specialcar.activity;

import android.view.Gravity;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.PrefsStore;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.UserSession;

/**
 * 预约提交响应回调
 */
final class ZCSubmitResponseCallback implements HttpManager.JsonCallback {
    final ZCBespokeActivity activity;
    private final String phone;
    private final String name;
    private final String loginPhone;
    private final View view;

    /**
     * sessionPhone decides below whether the submitted phone and name are stored.
     */
    ZCSubmitResponseCallback(final ZCBespokeActivity boundActivity, final String sessionPhone,
                             final String customerPhone, final String customerName, final View sourceView) {
        activity = boundActivity;
        loginPhone = sessionPhone;
        phone = customerPhone;
        name = customerName;
        view = sourceView;
    }

    @Override
    public final void onSuccess(final String response) {
        // Cleared before parsing so a failed, rejected or malformed reply leaves no giftId from an
        // earlier submit for OpenGiftClickListener to open.
        activity.giftId = null;
        try {
            // The response is a JSON array. Only the first element is read, and an empty array
            // changes nothing beyond the cleared giftId.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                JSONObject responseObj = jsonArray.getJSONObject(0);
                String msg = responseObj.optString("message");
                int statusCode = responseObj.optInt("code");

                if (statusCode == 200) {

                    // A 200 reply without an obj object throws JSONException and ends in the
                    // network toast, leaving giftId null.
                    JSONObject objObj = responseObj.getJSONObject("obj");
                    String uid = objObj.optString("uid");

                    // A missing giftId gives an empty string, which OpenGiftClickListener treats
                    // as no gift.
                    activity.giftId = objObj.optString("giftId");

                    UserSession.getInstance().setUserId(uid);
                    // Mobile and user name are stored only when no one was signed in. name goes
                    // into both the user name and nickname.
                    if (loginPhone == null || "".equals(loginPhone)) {
                        UserSession.getInstance().setMobile(phone);
                        UserSession.getInstance().setUserName(name);
                        PrefsStore.getInstance(activity.context).setNickname(name);
                        PrefsStore.getInstance(activity.context).setPhone(phone);
                    }

                    // Auto login, uid and logged-in state are set on every 200 reply, whether or
                    // not a user was signed in before.
                    PrefsStore.getInstance(activity.context).setAutoLogin();
                    PrefsStore.getInstance(activity.context).setUid(uid);
                    UserSession.getInstance().setLoggedIn(true);

                    if (activity.bestjPopup != null) {
                        activity.bestjPopup.showAtLocation(view, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
                    }
                } else {
                    ToastUtil.showConfirmDialog(activity.context, view, msg, null);
                }
            }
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
