/*
 * Shows the to-top image once the list's first visible row index exceeds 1, and hides it
 * otherwise. Scroll-state changes are ignored.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class HomeMineScrollListener implements OnScrollListener {
	final HomeMineActivity activity;

	HomeMineScrollListener(HomeMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index 2 or later shows the image. Checking the current visibility first avoids setting
		// it again when it has not changed.
		if (firstVisibleItem > 1) {
			if (activity.toTopImage.getVisibility() != View.VISIBLE) {
				activity.toTopImage.setVisibility(View.VISIBLE);
			}
		} else if (activity.toTopImage.getVisibility() != View.GONE) {
			activity.toTopImage.setVisibility(View.GONE);
		}
	}
}
