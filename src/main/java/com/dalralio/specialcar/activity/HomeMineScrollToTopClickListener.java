/*
 * Smoothly scrolls the HomeMineActivity list back to its first row when clicked. It does nothing
 * if the list has no child views.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class HomeMineScrollToTopClickListener implements OnClickListener {
	final HomeMineActivity activity;

	HomeMineScrollToTopClickListener(HomeMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.listView.getChildCount() > 0) {
			activity.listView.smoothScrollToPosition(0);
		}
	}
}
