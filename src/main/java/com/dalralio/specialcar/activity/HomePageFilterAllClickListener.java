/*
 * Opens the filter popup in mode 1, filled with districtItems. The tap is ignored until
 * initialLoaded is set, and also while mode 1 is already active.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class HomePageFilterAllClickListener implements View.OnClickListener {
	HomePageFilterAllClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.initialLoaded && activity.filterMode != 1) {
			HomePageActivity.selectTip(activity, 1);
			activity.filterMode = 1;
			HomePageActivity.showPopLayout(activity, true);
			activity.popupFirstItems.clear();
			activity.popupFirstItems.addAll(activity.districtItems);
			activity.adapterDown.notifyDataSetChanged();
			// If the popup is already open from another mode, only its contents change; it is
			// anchored to the tapped view only when it is first shown.
			if (!activity.popupWindow.isShowing()) {
				activity.popupWindow.showAsDropDown(v);
			}
		}
	}

	final HomePageActivity activity;

	
}
