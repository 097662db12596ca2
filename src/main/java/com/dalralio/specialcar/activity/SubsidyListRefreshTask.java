/*
 * Runs half a second after a list page arrives. It stops both refresh indicators, stamps the
 * refresh time, and turns scroll loading off once pageNumber reaches totalPages.
 */
package com.dalralio.specialcar.activity;

final class SubsidyListRefreshTask implements Runnable {
    final SubsidyListCallback callback;

    SubsidyListRefreshTask(SubsidyListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.activity.pullRefreshView.onPullDownRefreshComplete();
        this.callback.activity.pullRefreshView.onPullUpRefreshComplete();
        this.callback.activity.updateRefreshTime();
        // optInt gives 0 when "totalPages" is missing, so in that case page 1 already counts as
        // the last.
        if (this.callback.activity.pageNumber >= this.callback.activity.totalPages) {
            this.callback.activity.pullRefreshView.setScrollLoadEnabled(false);
        } else {
            this.callback.activity.pullRefreshView.setScrollLoadEnabled(true);
        }
    }
}
