package com.dalralio.specialcar.activity;

import android.view.View;

final class ZCRefreshRunnable implements Runnable {
    ZCRefreshRunnable(HomeMineListRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.pullView.stopRefresh();
        callback.activity.pullView.stopLoadMore();
        callback.activity.updateRefreshTime();
        if (callback.activity.couponList.size() > 0) {
            callback.activity.bgLayout.setVisibility(View.GONE);
        } else {
            callback.activity.bgLayout.setVisibility(View.VISIBLE);
        }
        if (callback.activity.couponPageNumber >= callback.activity.carApplyPageNumber) {
            callback.activity.pullView.setLoadMoreEnabled(false);
        } else {
            callback.activity.pullView.setLoadMoreEnabled(true);
        }
    }

    final HomeMineListRequestCallback callback;
}
