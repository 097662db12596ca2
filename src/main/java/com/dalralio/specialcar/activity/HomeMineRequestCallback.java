/*
 * Receives the car-apply list response for HomeMineActivity and hands a successful body to
 * parseCarApplyList with the refresh flag given at construction. A body that fails to parse and a
 * failed request are handled the same way. The pull indicators stop, the refresh time is updated
 * and a network toast appears. The page counter is stepped back, and bgLayout shows whether any
 * rows remain.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import org.json.JSONException;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

final class HomeMineRequestCallback implements HttpManager.StringCallback {
    HomeMineRequestCallback(HomeMineActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            HomeMineActivity.parseCarApplyList(activity, response, refresh);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.pullView.onPullDownRefreshComplete();
            activity.pullView.onPullUpRefreshComplete();
            activity.updateRefreshTime();
            ToastUtil.showLongToast(activity.context, "网络太差啦，稍后再试~");
            // Undoes the increment made before a load-more request, so the next pull up asks for
            // the same page again. A failed page 3 leaves currentPage at 2, and page 1 is never
            // lowered.
            if (activity.currentPage > 1) {
                activity.currentPage--;
            }
            if (activity.carApplyList.size() > 0) {
                activity.bgLayout.setVisibility(View.GONE);
            } else {
                activity.bgLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onFailure() {
        activity.pullView.onPullDownRefreshComplete();
        activity.pullView.onPullUpRefreshComplete();
        activity.updateRefreshTime();
        ToastUtil.showLongToast(activity.context, "网络太差啦，稍后再试~");
        if (activity.currentPage > 1) {
            activity.currentPage--;
        }
        if (activity.carApplyList.size() > 0) {
            activity.bgLayout.setVisibility(View.GONE);
        } else {
            activity.bgLayout.setVisibility(View.VISIBLE);
        }
    }

    final HomeMineActivity activity;

    /** 是否下拉刷新 */
    private final boolean refresh;
}
