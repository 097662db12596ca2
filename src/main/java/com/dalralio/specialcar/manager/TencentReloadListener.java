/*
 * Reloads the smtt SDK WebView given at construction when the error overlay for that web view type
 * is clicked.
 */
package com.dalralio.specialcar.manager;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

final class TencentReloadListener implements View.OnClickListener {

	private final WebView webView;
	final BaseActivity activity;

	TencentReloadListener(BaseActivity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public final void onClick(View v) {
		webView.reload();
	}
}
