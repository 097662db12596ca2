package com.dalralio.specialcar.pullview;

/**
 * Starts refreshing and scrolls back to show the full header.
 */
final class SmoothScrollRunnable implements Runnable {
	private final boolean useDelay;
	final PullToRefreshBase<?> base;

	SmoothScrollRunnable(PullToRefreshBase<?> base) {
		this.base = base;
		this.useDelay = true;
	}

	@Override
	public final void run() {
		// A negative offset of one header height, e.g. -120 for a 120 px header. useDelay is
		// always true here, so the delay is always SCROLL_DURATION.
		int distance = -base.headerHeight;
		int delayMillis = useDelay ? PullToRefreshBase.SCROLL_DURATION : 0;

		base.startRefreshing();
		base.smoothScrollTo(distance, delayMillis);
	}
}
