/*
 * Resets the filter popup to "不限". All working indices go to 0, entry 0 of the line, sub-item,
 * type and status lists becomes the only selected entry, and the popup returns to the line tab
 * with the third list hidden. Only the working state changes; the confirmed indices, filters and
 * badge stay as they are until ConfirmFilterClickListener runs.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.model.ContactRecord;

import java.util.Iterator;

final class ResetFilterClickListener implements View.OnClickListener {

	final HomePageActivity activity;
	
	ResetFilterClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.subwayIndex = 0;
		activity.typeIndex  = 0;
		activity.statusIndex  = 0;
		
		Iterator<ContactRecord> iter = activity.lineItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			b.selected = false;
		}
		// Requires lineItems, typeItems and statusItems to be non-empty, because get(0) throws
		// IndexOutOfBoundsException otherwise.
		activity.lineItems.get(activity.subwayIndex).selected = true;
		
		activity.popupFirstItems.clear();
		if (activity.lineItems.size() > 0) {
			activity.popupFirstItems.addAll(activity.lineItems);
		}

		iter = activity.popupThirdItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			b.selected = false;
		}
		// The sub-item list can be empty, because MoreFilterClickListener clears it when no line
		// is confirmed; so entry 0 is selected only if it exists.
		if (activity.popupThirdItems.size() > 0) {
			activity.popupThirdItems.get(0).selected = true;
		}

		iter = activity.typeItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			b.selected = false;
		}
		activity.typeItems.get(activity.typeIndex ).selected = true;

		iter = activity.statusItems.iterator();
		while (iter.hasNext()) {
			ContactRecord b = iter.next();
			b.selected = false;
		}
		activity.statusItems.get(activity.statusIndex ).selected = true;

		// Hidden because the line selection is now "不限".
		activity.popupThirdList.setVisibility(View.GONE);
		activity.popupMode = 1;
		HomePageActivity.highlightTab(activity, activity.ditie);
		activity.popupSecondAdapter.notifyDataSetChanged();
	}
}
