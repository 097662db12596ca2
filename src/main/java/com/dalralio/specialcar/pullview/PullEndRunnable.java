package com.dalralio.specialcar.pullview;

/**
 * Calls the pull view's refresh listener for a pull up. refreshListener must be set when this
 * runs.
 */
final class PullEndRunnable implements Runnable {
	final PullToRefreshBase<?> base;

	PullEndRunnable(PullToRefreshBase<?> base) {
		this.base = base;
	}

	@Override
	public final void run() {
		base.refreshListener.onPullUpToRefresh();
	}
}
