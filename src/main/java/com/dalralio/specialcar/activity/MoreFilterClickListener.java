package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.model.ContactRecord;

import java.util.Iterator;

final class MoreFilterClickListener implements View.OnClickListener {

	final HomePageActivity activity;
	
	MoreFilterClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Taps do nothing until initialLoaded is set, or while this filter (mode 4) is already
		// open.
		if (!activity.initialLoaded) {
			return;
		}
		if (activity.filterMode == 4) {
			return;
		}
		// Opening restores the pending selection from the last confirmed indices, so choices left
		// unconfirmed when the popup last closed are discarded.
		HomePageActivity.selectTip(activity, 4);
		activity.filterMode = 4;
		HomePageActivity.showPopLayout(activity, false);
		activity.popupFirstItems.clear();
		Iterator<ContactRecord> iter = activity.lineItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			b.selected = false;
		}
		// Each get() requires the confirmed index to lie within its list; index 0 is the "不限"
		// entry.
		activity.lineItems.get(activity.confirmedSubwayIndex).selected = true;
		// The third list is shown only when a line other than index 0 is confirmed.
		if (activity.confirmedSubwayIndex == 0) {
			activity.popupThirdList.setVisibility(View.GONE);
		} else {
			activity.popupThirdList.setVisibility(View.VISIBLE);
		}
		activity.popupFirstItems.addAll(activity.lineItems);

		iter = activity.typeItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			b.selected = false;
		}
		activity.typeItems.get(activity.confirmedTypeIndex).selected = true;

		iter = activity.statusItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			b.selected = false;
		}
		activity.statusItems.get(activity.confirmedStatusIndex).selected = true;

		// A line picked since may have refilled the sub-items, so the confirmed line's come back.
		activity.popupThirdItems.clear();
		activity.popupThirdItems.addAll(activity.confirmedStationItems);
		// The station index is restored only when a line is confirmed and its sub-items exist;
		// otherwise the sub-items are cleared and both station indices reset to 0.
		if ((activity.confirmedSubwayIndex > 0) && (activity.popupThirdItems.size() > 0)) {
			iter = activity.popupThirdItems.iterator();
			while (iter.hasNext()) {
				ContactRecord b = iter.next();
				b.selected = false;
			}
			activity.popupThirdItems.get(activity.confirmedStationIndex).selected = true;
			activity.stationIndex = activity.confirmedStationIndex;
		} else {
			activity.popupThirdItems.clear();
			activity.confirmedStationIndex = 0;
			activity.stationIndex = 0;
		}

		activity.subwayIndex = activity.confirmedSubwayIndex;
		activity.typeIndex = activity.confirmedTypeIndex;
		activity.statusIndex = activity.confirmedStatusIndex;
		
		activity.popupMode = 1;
		HomePageActivity.highlightTab(activity, activity.ditie);
		activity.popupSecondAdapter.notifyDataSetChanged();
		activity.popupThirdAdapter.notifyDataSetChanged();
		// Out of the window the list misses that notice, so it is laid out again when shown.
		activity.popupThirdList.requestLayout();
		if (!activity.popupWindow.isShowing()) {
			activity.popupWindow.showAsDropDown(v);
		}
	}
}
