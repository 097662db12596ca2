/*
 * Switches the filter popup to mode 3 and fills the shared popupFirstItems list with layoutItems,
 * but only after initialLoaded is set and when another mode was active.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class HomePageFilterThirdClickListener implements View.OnClickListener {
	
	HomePageFilterThirdClickListener(HomePageActivity activity) {
		this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.initialLoaded && activity.filterMode != 3) {
            HomePageActivity.selectTip(activity, 3);
            activity.filterMode = 3;
            HomePageActivity.showPopLayout(activity, true);
            activity.popupFirstItems.clear();
            activity.popupFirstItems.addAll(activity.layoutItems);
            activity.adapterDown.notifyDataSetChanged();
            // An open popup keeps its position and only its contents change; it is dropped down
            // from the tapped view when it is not yet showing.
            if (!activity.popupWindow.isShowing()) {
                activity.popupWindow.showAsDropDown(v);
            }
        }
    }

    final HomePageActivity activity;
}
