/*
 * On a global layout pass, sizes the pull view's loading views and then removes itself, so the
 * sizing runs once.
 */
package com.dalralio.specialcar.pullview;

import android.view.ViewTreeObserver;

final class LayoutReadyListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final PullToRefreshBase<?> base;

	LayoutReadyListener(PullToRefreshBase<?> base) {
		this.base = base;
	}

	@Override
	public final void onGlobalLayout() {
		base.updateLoadingViewsSize();
		base.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
