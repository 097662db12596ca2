/*
 * Handles the red-packet request reply, a single JSON object whose "message" is shown in a confirm
 * dialog. A parse error or a transport failure shows the network-error toast.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

final class ShareRedPacketRequestCallback implements HttpManager.StringCallback {
    final ShareRedPacketActivity activity;
    private final View view;

    ShareRedPacketRequestCallback(ShareRedPacketActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // optString does not throw when "message" is absent, so only malformed JSON takes the
            // toast path.
            String message = new JSONObject(response).optString("message");
            try {
                ToastUtil.showConfirmDialog(this.activity.context, this.view, message, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
        }
    }

    @Override
    public final void onFailure() {
        ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
    }
}
