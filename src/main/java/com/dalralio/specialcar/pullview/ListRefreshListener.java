/*
 * Starts a new LoadDataTask on the activity for either pull direction. Before each task starts, it
 * records the direction in isPullDown: true for a pull down, false for a pull up.
 */
package com.dalralio.specialcar.pullview;

import android.widget.ListView;

final class ListRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	final PullRefreshListViewActivity activity;

	ListRefreshListener(PullRefreshListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		// Do work to refresh the list here.
		activity.isPullDown = true;
		activity.new LoadDataTask().execute();
	}

	@Override
	public final void onPullUpToRefresh() {
		activity.isPullDown = false;
		activity.new LoadDataTask().execute();
	}
}
