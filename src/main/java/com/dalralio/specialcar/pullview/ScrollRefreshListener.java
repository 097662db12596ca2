/*
 * Starts a new LoadDataTask on the scroll activity for a pull down. A pull up does nothing.
 */
package com.dalralio.specialcar.pullview;

import com.dalralio.specialcar.view.RefreshableScrollView;

final class ScrollRefreshListener implements
		PullToRefreshBase.OnRefreshListener<RefreshableScrollView> {
	final PullRefreshScrollViewActivity activity;

	ScrollRefreshListener(PullRefreshScrollViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		activity.new LoadDataTask().execute();
	}

	/**
	 * Left empty, so a pull up on this view starts no work.
	 */
	@Override
	public final void onPullUpToRefresh() {

	}
}
