/*
 * Runs after a coupon page is handled and reaches HomeMineActivity through the
 * HomeMineListRequestCallback it was built with. It ends both pull indicators, stamps the refresh
 * time and shows bgLayout only when couponList is empty. Scroll loading stays enabled only while
 * couponPageNumber is below couponTotalPages.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class ZCRefreshRunnable implements Runnable {
    ZCRefreshRunnable(HomeMineListRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.pullView.onPullDownRefreshComplete();
        callback.activity.pullView.onPullUpRefreshComplete();
        callback.activity.updateRefreshTime();
        if (callback.activity.couponList.size() > 0) {
            callback.activity.bgLayout.setVisibility(View.GONE);
        } else {
            callback.activity.bgLayout.setVisibility(View.VISIBLE);
        }
        if (callback.activity.couponPageNumber >= callback.activity.couponTotalPages) {
            callback.activity.pullView.setScrollLoadEnabled(false);
        } else {
            callback.activity.pullView.setScrollLoadEnabled(true);
        }
    }

    final HomeMineListRequestCallback callback;
}
