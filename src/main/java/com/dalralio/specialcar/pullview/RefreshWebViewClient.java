/*
 * Keeps link loads inside the WebView. When a page finishes, it first completes the pull-down
 * refresh and then tells the activity the page has loaded.
 */
package com.dalralio.specialcar.pullview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RefreshWebViewClient extends WebViewClient {
	final PullRefreshWebViewActivity activity;

	RefreshWebViewClient(PullRefreshWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Let the WebView load the URL itself
		return false;
	}

	// 这个方法在页面加载完成的时候就会被调用
	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.pullRefreshWebView.onPullDownRefreshComplete();
		activity.onPageLoaded();
	}
}
