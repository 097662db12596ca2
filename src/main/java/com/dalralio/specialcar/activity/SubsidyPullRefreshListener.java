/*
 * Drives paging of the subsidy list. A pull-down resets to page 1 and reloads with refreshing
 * true. A pull-up advances pageNumber and appends the next page.
 */
package com.dalralio.specialcar.activity;

import android.widget.ListView;

import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.pullview.PullToRefreshBase;

final class SubsidyPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RequestSubsidyActivity activity;

    SubsidyPullRefreshListener(RequestSubsidyActivity activity) {
        this.activity = activity;
    }

    // Pull down: reload from the first page.
    @Override
    public final void onPullDownToRefresh() {
        this.activity.pageNumber = 1;
        RequestSubsidyActivity.loadPage(this.activity, this.activity.pageNumber, true);
    }

    // Pull up: load the next page if there is one.
    @Override
    public final void onPullUpToRefresh() {
        // Example: with totalPages 4, a pull-up from page 3 loads page 4. From page 4 it stops the
        // indicators and shows the no-more toast instead.
        if (this.activity.pageNumber < this.activity.totalPages) {
            // Advanced before loading. SubsidyListCallback steps it back if the request fails.
            this.activity.pageNumber++;
            RequestSubsidyActivity.loadPage(this.activity, this.activity.pageNumber, false);
            return;
        }
        this.activity.pullRefreshView.onPullDownRefreshComplete();
        this.activity.pullRefreshView.onPullUpRefreshComplete();
        this.activity.updateRefreshTime();
        ToastUtil.showLongToast(this.activity.context, "没有更多");
    }
}
