/*
 * Parses the review reply. On code 200 it shows a two-button dialog: cancel
 * (MinePjRefreshListener) finishes the review activity with a left slide, and confirm
 * (MinePjShareListener) opens the share screen. Any other code shows the message in a single
 * confirm dialog. An empty array does nothing. A parse error or a transport failure shows the
 * network-error toast.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.view.ConfirmDialog;

/**
 * Handles the review reply, which offers the red-packet share. The reply is a JSON array, and
 * only the first element's "code" and "message" are read.
 */
final class MinePjRedPacketCallback implements HttpManager.JsonCallback {
    /**
     * Package-private so the two dialog listeners can reach the activity through this callback.
     */
    final MinePjActivity activity;
    private final View view;

    MinePjRedPacketCallback(MinePjActivity activity, View view) {
        this.activity = activity;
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
                    // The dialog body is the server's message, so the offer text comes from the
                    // reply rather than from the app.
                    ConfirmDialog dialog = new ConfirmDialog(this.activity.context);
                    dialog.setButtonTexts("放弃红包", "分享赢红包");
                    dialog.setTransparentBackground();
                    dialog.setMessage(msg);
                    dialog.setMode(dialog.MODE_DOUBLE);
                    dialog.setCancelListener(new MinePjRefreshListener(this));
                    dialog.setConfirmListener(new MinePjShareListener(this));
                    dialog.show(this.view);
                    return;
                }
                // A null listener is passed here, and nothing in this callback finishes the
                // activity on this path.
                ToastUtil.showConfirmDialog(this.activity.context, this.view, msg, null);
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
