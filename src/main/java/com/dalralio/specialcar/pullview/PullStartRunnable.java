package com.dalralio.specialcar.pullview;

/**
 * Calls the pull view's refresh listener for a pull down. refreshListener must be set when this
 * runs.
 */
final class PullStartRunnable implements Runnable {
	final PullToRefreshBase<?> base;

	PullStartRunnable(PullToRefreshBase<?> base) {
		this.base = base;
	}

	@Override
	public final void run() {
		base.refreshListener.onPullDownToRefresh();
	}
}
