/*
 * Makes the H5WebActivity web view visible when run, reaching the activity through the
 * H5WebViewClient that holds it.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class H5WebShowProgressRunnable implements Runnable {
	final H5WebActivity.H5WebViewClient holder;

	H5WebShowProgressRunnable(H5WebActivity.H5WebViewClient holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.activity.webView.setVisibility(View.VISIBLE);
	}
}
