package com.dalralio.specialcar.activity;

import org.json.JSONException;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

final class SubsidyQueryCallback implements HttpManager.StringCallback {
    final SubsidyActivity activity;
    private final String phone;

    SubsidyQueryCallback(SubsidyActivity subsidyActivity, String str) {
        this.activity = subsidyActivity;
        this.phone = str;
    }

    @Override
    public final void onSuccess(String str) {
        try {
            // Parsing is done by SubsidyActivity.parseSearchResult, using the keyword captured at
            // construction. Its JSON errors show the same toast as a network failure.
            SubsidyActivity.parseSearchResult(this.activity, str, this.phone);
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
