/*
 * Works like the mode 1 listener but for mode 2 with priceItems. The shared popupFirstItems list
 * is cleared and refilled so adapterDown shows the new options, and a tap on the mode already
 * active does nothing.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class HomePageFilterSecondClickListener implements View.OnClickListener {


	HomePageFilterSecondClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.initialLoaded && activity.filterMode != 2) {
			HomePageActivity.selectTip(activity, 2);
			activity.filterMode = 2;
			HomePageActivity.showPopLayout(activity, true);
			activity.popupFirstItems.clear();
			activity.popupFirstItems.addAll(activity.priceItems);
			activity.adapterDown.notifyDataSetChanged();
			if (!activity.popupWindow.isShowing()) {
				activity.popupWindow.showAsDropDown(v);
			}
		}
	}

	final HomePageActivity activity;
}
