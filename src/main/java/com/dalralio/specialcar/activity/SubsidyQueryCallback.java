package com.dalralio.specialcar.activity;

import org.json.JSONException;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

final class SubsidyQueryCallback implements HttpManager.StringCallback {
    final SubsidyActivity activity;
    private final String keyword;

    SubsidyQueryCallback(SubsidyActivity subsidyActivity, String keyword) {
        this.activity = subsidyActivity;
        this.keyword = keyword;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // Parsing is done by SubsidyActivity.parseSearchResult, using the keyword captured at
            // construction. Its JSON errors show the same toast as a network failure.
            SubsidyActivity.parseSearchResult(this.activity, response, this.keyword);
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
