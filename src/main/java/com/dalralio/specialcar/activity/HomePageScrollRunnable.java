package com.dalralio.specialcar.activity;

final class HomePageScrollRunnable implements Runnable {
    @Override
    public final void run() {
        activity.mainListView.setSelection(0);
        activity.pullListView.refresh();
        HomePageActivity.access$1400(activity);
    }

    HomePageScrollRunnable(HomePageActivity activity) {
        this.activity = activity;
    }

    final HomePageActivity activity;
}
