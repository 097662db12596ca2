package com.dalralio.specialcar.pullview;

/**
 * Asks the given pull view for a new layout pass each time it runs.
 */
final class RequestLayoutRunnable implements Runnable {
	final PullToRefreshBase<?> base;

	RequestLayoutRunnable(PullToRefreshBase<?> base) {
		this.base = base;
	}

	@Override
	public final void run() {
		base.requestLayout();
	}
}
