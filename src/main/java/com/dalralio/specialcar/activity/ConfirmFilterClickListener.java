/*
 * Commits the choices made in the filter popup. The selected line, sub-item, type and status
 * entries become the activity's filter values and per-group counts, and their total is shown on
 * ivHouseListTip4. The current indices and sub-items are then saved as the confirmed state, the
 * popup closes, and ApplyFilterRunnable is posted to reload page 1. MoreFilterClickListener later
 * rebuilds the popup from that confirmed state.
 */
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
		// Each group is scanned to its end, so if several entries are selected the last one wins;
		// if none is selected, the previous filter and count stay as they were.
		Iterator<ContactRecord> iter = activity.lineItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			if (b.selected) {
				activity.subwayFilter = b.value;
				if ("不限".equals(b.key)) {
					activity.subwayFilterCount  = 0;
				} else {
					activity.subwayFilterCount  = 1;
				}
			}
		}
		
		// A selected sub-item other than "不限" overrides the line's value with its remark; it
		// shares the line's count, so the total stays at most 3.
		iter = activity.popupThirdItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			if (b.selected) {
				if ("不限".equals(b.key)) {
					continue;
				}
				activity.subwayFilter = b.remark;
				activity.subwayFilterCount  = 1;
			}
		}

		iter = activity.typeItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			if (b.selected) {
				activity.typeFilter = b.value;
				if ("不限".equals(b.key)) {
					activity.typeFilterCount = 0;
				} else {
					activity.typeFilterCount = 1;
				}
			}
		}

		iter = activity.statusItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			if (b.selected) {
				activity.statusFilter = b.value;
				if ("不限".equals(b.key)) {
					activity.statusFilterCount = 0;
				} else {
					activity.statusFilterCount = 1;
				}
			}
		}

		// The sum ranges from 0 to 3; for example, a line and a status chosen with the station at
		// "不限" gives 2.
		activity.activeFilterCount = (activity.subwayFilterCount + activity.typeFilterCount + activity.statusFilterCount);
		
		if (activity.activeFilterCount > 0) {
			activity.ivHouseListTip4.show();
			activity.ivHouseListTip4.setNumber(activity.activeFilterCount);
		} else {
			activity.ivHouseListTip4.hide();
		}
		// MoreFilterClickListener restores these confirmed copies the next time the popup opens,
		// so picks made without confirming are dropped.
		activity.confirmedSubwayIndex = activity.subwayIndex;
		activity.confirmedTypeIndex = activity.typeIndex;
		activity.confirmedStatusIndex = activity.statusIndex;
		activity.confirmedStationIndex = activity.stationIndex;
		activity.confirmedStationItems.clear();
		activity.confirmedStationItems.addAll(activity.popupThirdItems);
		
		activity.popupWindow.dismiss();
		activity.ivHouseListTip4.unselect();
		activity.filterMode = 0;
		
		// Posting instead of calling directly makes the reload run after this click handler has
		// returned.
		activity.handler.post(new ApplyFilterRunnable(this));
	}
}
