/*
 * Shows the to-top image once the reported scroll offset exceeds 500, and hides it at 500 or less.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.view.ScrollListener;

final class HomeGLScrollListener implements ScrollListener {
	final HomeGLActivity activity;

	HomeGLScrollListener(HomeGLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollY(int y) {
		if (y > 500) {
			// Checking the current visibility first skips redundant setVisibility calls on every
			// scroll event.
			if (activity.toTopImg.getVisibility() != View.VISIBLE) {
				activity.toTopImg.setVisibility(View.VISIBLE);
			}
		} else if (activity.toTopImg.getVisibility() != View.GONE) {
			activity.toTopImg.setVisibility(View.GONE);
		}
	}
}
