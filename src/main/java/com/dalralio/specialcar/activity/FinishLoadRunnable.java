/*
 * Ends both pull gestures on the list, updates the refresh time, and turns scroll loading off once
 * the last page is reached.
 */
package com.dalralio.specialcar.activity;

final class FinishLoadRunnable implements Runnable {
	
	final HomePageActivity activity;
	
	FinishLoadRunnable(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.pullRefreshListView.onPullUpRefreshComplete();
		activity.pullRefreshListView.onPullDownRefreshComplete();
		activity.updateRefreshTime();
		// For example, page 3 of 3 turns it off, while page 2 of 3 leaves it on.
		if (activity.currentPage >= activity.totalPages) {
			activity.pullRefreshListView.setScrollLoadEnabled(false);
		} else {
			activity.pullRefreshListView.setScrollLoadEnabled(true);
		}
	}
}
