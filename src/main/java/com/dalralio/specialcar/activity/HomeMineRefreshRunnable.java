/*
 * Runs after a car-apply page has been handled. It ends both pull indicators, stamps the refresh
 * time and shows bgLayout only when carApplyList is empty. It turns scroll loading off once
 * currentPage has reached totalPages: page 4 of 4 disables it, while page 2 of 4 keeps it on.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class HomeMineRefreshRunnable implements Runnable {
    HomeMineRefreshRunnable(HomeMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pullView.onPullDownRefreshComplete();
        activity.pullView.onPullUpRefreshComplete();
        activity.updateRefreshTime();
        if(activity.carApplyList.size() > 0) {
            activity.bgLayout.setVisibility(View.GONE);
        } else {
            activity.bgLayout.setVisibility(View.VISIBLE);
        }
            
        if(activity.currentPage >= activity.totalPages) {
            activity.pullView.setScrollLoadEnabled(false);
        } else {
            activity.pullView.setScrollLoadEnabled(true);
        }
    }

    final HomeMineActivity activity;
}
