/*
 * Reloads the activity's page on a pull down. A pull up does nothing, as its method is empty.
 */
package com.dalralio.specialcar.pullview;

import android.webkit.WebView;

final class WebRefreshListener implements
		PullToRefreshBase.OnRefreshListener<WebView> {
	final PullRefreshWebViewActivity activity;

	WebRefreshListener(PullRefreshWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		activity.refreshPage();
	}

	@Override
	public final void onPullUpToRefresh() {

	}
}
