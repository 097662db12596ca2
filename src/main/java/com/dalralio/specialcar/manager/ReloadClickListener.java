/*
 * Reloads the platform WebView given at construction when BaseActivity's error overlay is clicked.
 */
package com.dalralio.specialcar.manager;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	private final android.webkit.WebView webView;
	final BaseActivity activity;

	ReloadClickListener(BaseActivity activity, android.webkit.WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public final void onClick(View v) {
		webView.reload();
	}
}
