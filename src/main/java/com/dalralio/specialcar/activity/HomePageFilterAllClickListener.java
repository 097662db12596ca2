package com.dalralio.specialcar.activity;

import android.view.View;

final class HomePageFilterAllClickListener implements View.OnClickListener {
	HomePageFilterAllClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.initialLoaded && activity.filterMode != 1) {
			HomePageActivity.access$7300(activity, 1);
			activity.filterMode = 1;
			HomePageActivity.access$7400(activity, true);
			activity.popupFirstItems.clear();
			activity.popupFirstItems.addAll(activity.districtItems);
			activity.popupFirstAdapter.notifyDataSetChanged();
			if (!activity.popupWindow.isShowing()) {
				activity.popupWindow.showAsDropDown(v);
			}
		}
	}

	final HomePageActivity activity;

	
}
