/*
 * Keeps a single selection in the third popup list. A tap clears selected on every item in
 * popupThirdItems, marks the tapped item, records its position as stationIndex and tells
 * popupThirdAdapter to redraw. The position is used directly as the list index, so rows must map
 * one to one onto items.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.specialcar.model.ContactRecord;

final class HomePageCheckableItemClickListener implements AdapterView.OnItemClickListener {


	HomePageCheckableItemClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (ContactRecord item : activity.popupThirdItems) {
			item.selected = false;
		}
		activity.popupThirdItems.get(position).selected = true;
		activity.stationIndex = position;
		activity.popupThirdAdapter.notifyDataSetChanged();
	}

	final HomePageActivity activity;
}
