/*
 * Whenever the filter popup closes, clears filterMode and unselects all four tip views, so no tab
 * looks active.
 */
package com.dalralio.specialcar.activity;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	final HomePageActivity activity;
	
	PopupDismissListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.filterMode = 0;
		activity.ivHouseListTip1.unselect();
		activity.ivHouseListTip2.unselect();
		activity.ivHouseListTip3.unselect();
		activity.ivHouseListTip4.unselect();
	}
}
