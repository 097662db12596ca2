/*
 * When posted, jumps listView to its first row without animation, starts a refresh on
 * pullRefreshListView, then stamps the refresh time.
 */
package com.dalralio.specialcar.activity;

final class HomePageScrollRunnable implements Runnable {
    @Override
    public final void run() {
        activity.listView.setSelection(0);
        activity.pullRefreshListView.startRefresh();
        activity.updateRefreshTime();
    }

    HomePageScrollRunnable(HomePageActivity activity) {
        this.activity = activity;
    }

    final HomePageActivity activity;
}
