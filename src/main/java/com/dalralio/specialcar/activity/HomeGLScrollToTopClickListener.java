/*
 * Smoothly scrolls the HomeGLActivity scroll view back to its top-left origin when the bound view
 * is clicked.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeGLScrollToTopClickListener implements OnClickListener {
	final HomeGLActivity activity;

	HomeGLScrollToTopClickListener(HomeGLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.scrollView.smoothScrollTo(0, 0);
	}
}
