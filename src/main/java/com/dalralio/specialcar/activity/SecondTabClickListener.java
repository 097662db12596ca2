package com.dalralio.specialcar.activity;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
	
	final HomePageActivity activity;
	
	SecondTabClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// popupFirstItems is shared by all tabs, so it is cleared and refilled with typeItems;
		// only mode 1 uses the third list.
		if (activity.popupMode == 2) {
			return;
		}

		HomePageActivity.highlightTab(activity, activity.leixing);
		activity.popupMode = 2;
		activity.popupThirdList.setVisibility(View.GONE);
		activity.popupFirstItems.clear();
		activity.popupFirstItems.addAll(activity.typeItems);
		activity.popupSecondAdapter.notifyDataSetChanged();
	}
}
