/*
 * When its tab is clicked, switches the shared popup list to the subway lines (mode 1); nothing
 * happens if that tab is already showing.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {

	final HomePageActivity activity;
	
	FirstTabClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.popupMode == 1) {
			return;
		}

		HomePageActivity.highlightTab(activity, activity.ditie);
		activity.popupMode = 1;
		activity.popupFirstItems.clear();
		activity.popupFirstItems.addAll(activity.lineItems);
		// Entry 0 is the "不限" line, and the third list stays hidden while it is selected; get(0)
		// throws if lineItems is empty.
		if (activity.lineItems.get(0).selected) {
			activity.popupThirdList.setVisibility(View.GONE);
		} else {
			activity.popupThirdList.setVisibility(View.VISIBLE);
		}
		activity.popupSecondAdapter.notifyDataSetChanged();
	}
}
