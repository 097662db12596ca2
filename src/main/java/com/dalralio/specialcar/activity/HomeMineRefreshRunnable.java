package com.dalralio.specialcar.activity;

import android.view.View;

final class HomeMineRefreshRunnable implements Runnable {
    HomeMineRefreshRunnable(HomeMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pullView.stopRefresh();
        activity.pullView.stopLoadMore();
        activity.updateRefreshTime();
        if(activity.carApplyList.size() > 0) {
            activity.bgLayout.setVisibility(View.GONE);
        } else {
            activity.bgLayout.setVisibility(View.VISIBLE);
        }
            
        if(activity.currentPage >= activity.totalPages) {
            activity.pullView.setLoadMoreEnabled(false);
        } else {
            activity.pullView.setLoadMoreEnabled(true);
        }
    }

    final HomeMineActivity activity;
}
