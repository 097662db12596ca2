package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.model.ContactRecord;

import java.util.Iterator;

final class ConfirmFilterClickListener implements View.OnClickListener {
	
	final HomePageActivity activity;
	
	ConfirmFilterClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Each dimension counts 1 unless its "不限" entry is selected; if several entries were
		// selected, the last one wins.
		Iterator iter = activity.lineItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = (ContactRecord) iter.next();
			if (b.selected) {
				// The line list feeds stationFilter, and stationItems feeds lineFilter below.
				activity.stationFilter = b.value;
				if ("不限".equals(b.key)) {
					activity.stationFilterCount  = 0;
				} else {
					activity.stationFilterCount  = 1;
				}
			}
		}
		
		// A selected sub-item other than "不限" overrides the line's value with its remark; it
		// shares the line's count, so the total stays at most 3.
		iter = activity.popupThirdItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = (ContactRecord) iter.next();
			if (b.selected) {
				if ("不限".equals(b.key)) {
					continue;
				}
				activity.stationFilter = b.remark;
				activity.stationFilterCount  = 1;
			}
		}

		iter = activity.stationItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = (ContactRecord) iter.next();
			if (b.selected) {
				activity.lineFilter = b.value;
				if ("不限".equals(b.key)) {
					activity.lineFilterCount = 0;
				} else {
					activity.lineFilterCount = 1;
				}
			}
		}

		iter = activity.extraItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = (ContactRecord) iter.next();
			if (b.selected) {
				activity.sortFilter = b.value;
				if ("不限".equals(b.key)) {
					activity.sortFilterCount = 0;
				} else {
					activity.sortFilterCount = 1;
				}
			}
		}

		// The sum ranges from 0 to 3; for example, a line and a sort chosen with the station at
		// "不限" gives 2.
		activity.activeFilterCount = (activity.stationFilterCount + activity.lineFilterCount + activity.sortFilterCount);
		
		if (activity.activeFilterCount > 0) {
			activity.ivHouseListTip4.show();
			activity.ivHouseListTip4.setNumber(activity.activeFilterCount);
		} else {
			activity.ivHouseListTip4.hide();
		}
		// Pending indices become confirmed only here; MoreFilterClickListener restores them when
		// the popup is reopened.
		activity.confirmedLineIndex = activity.selectedLineIndex;
		activity.confirmedSecondIndex = activity.selectedSecondIndex;
		activity.confirmedThirdIndex = activity.selectedThirdIndex;
		activity.confirmedFourthIndex = activity.selectedFourthIndex;
		activity.confirmedThirdItems.clear();
		activity.confirmedThirdItems.addAll(activity.popupThirdItems);
		
		activity.popupWindow.dismiss();
		activity.ivHouseListTip4.unselect();
		activity.filterMode = 0;
		
		// The reload is posted, so it runs on a later pass of the handler's looper, after this
		// click handler returns.
		activity.handler.post(new ApplyFilterRunnable(this));
	}
}
