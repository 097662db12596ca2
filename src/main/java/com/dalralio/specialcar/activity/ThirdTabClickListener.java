package com.dalralio.specialcar.activity;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener {
	
	final HomePageActivity activity;

	ThirdTabClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onClick(View v) {
		// Refills the shared popupFirstItems with statusItems; the third list is hidden because
		// only mode 1 uses it.
		if (activity.popupMode == 3) {
			return;
		}

		HomePageActivity.highlightTab(activity, activity.zhuangtai);
		activity.popupMode = 3;
		activity.popupThirdList.setVisibility(View.GONE);
		activity.popupFirstItems.clear();
		activity.popupFirstItems.addAll(activity.statusItems);

		activity.popupSecondAdapter.notifyDataSetChanged();
	}
}
