/*
 * Makes the HomeGLActivity web view visible when run, reaching the activity through its
 * HomeGLWebClient holder.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class HomeGLShowViewRunnable implements Runnable {
	final HomeGLActivity.HomeGLWebClient holder;

	HomeGLShowViewRunnable(HomeGLActivity.HomeGLWebClient holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.activity.webView.setVisibility(View.VISIBLE);
	}
}
