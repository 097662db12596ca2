/*
 * Finishes refreshing on the given pull view and then sets its footer layout to RESET, in that
 * order.
 */
package com.dalralio.specialcar.pullview;

import com.dalralio.specialcar.pullview.RefreshStates.RefreshState;

final class FooterResetRunnable implements Runnable {
	final PullToRefreshBase<?> base;

	FooterResetRunnable(PullToRefreshBase<?> base) {
		this.base = base;
	}

	@Override
	public final void run() {
		base.finishRefreshing();

		base.footerLayout.setState(RefreshState.RESET);
	}
}
