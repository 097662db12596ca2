/*
 * Hosts a PullToRefreshWebView built in code and starts a refresh at once. refreshPage loads the
 * fixed page, and onPageLoaded stamps the header label with the current time. Both are
 * package-visible, so the web view client and refresh listener, which receive this activity, can
 * call them.
 */
package com.dalralio.specialcar.pullview;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;

/**
 * Sample screen: a web page that reloads when pulled down.
 */
public class PullRefreshWebViewActivity extends Activity {

	PullToRefreshWebView pullRefreshWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pullRefreshWebView = new PullToRefreshWebView(this);
		setContentView(pullRefreshWebView);

		pullRefreshWebView.getRefreshableView().setWebViewClient(new RefreshWebViewClient(this));
		pullRefreshWebView.setOnRefreshListener(new WebRefreshListener(this));
		pullRefreshWebView.startRefresh();
	}

	void refreshPage() {
		pullRefreshWebView.getRefreshableView().loadUrl("http://mobile.carservice.example/feedback!linkAPPFeedBack");
	}

	void onPageLoaded() {
		pullRefreshWebView.setLastUpdatedLabel(DateFormat.format("MM-dd HH:mm",
				System.currentTimeMillis()));
	}
}
