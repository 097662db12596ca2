package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * "Back to top" button: smoothly scrolls the list to its first item.
 */
final class ScrollToTopClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	ScrollToTopClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		// Animated scroll; ListScrollVisibilityListener hides the button once item 0 is first
		// visible again.
		houseDetail.listView.smoothScrollToPosition(0);
	}
}
