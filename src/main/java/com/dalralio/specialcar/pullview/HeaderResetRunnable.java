/*
 * Finishes refreshing on the given pull view and then sets its header layout to RESET, in that
 * order.
 */
package com.dalralio.specialcar.pullview;

import com.dalralio.specialcar.pullview.RefreshStates.RefreshState;

final class HeaderResetRunnable implements Runnable {
	final PullToRefreshBase<?> base;

	HeaderResetRunnable(PullToRefreshBase<?> base) {
		this.base = base;
	}

	@Override
	public final void run() {
		base.finishRefreshing();

		base.headerLayout.setState(RefreshState.RESET);
	}
}
