/*
 * Shows toTopImage once the list is scrolled past its first item and hides it when the first item
 * is back at the top.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	
	final HomePageActivity activity;
	
	ListScrollListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > 0) {
			// Visibility is set only when it differs, because onScroll fires many times during a
			// scroll.
			if (activity.toTopImage.getVisibility() != View.VISIBLE) {
				activity.toTopImage.setVisibility(View.VISIBLE);
			}
		} else {
			if (activity.toTopImage.getVisibility() != View.GONE) {
				activity.toTopImage.setVisibility(View.GONE);
			}
		}
	}
}
