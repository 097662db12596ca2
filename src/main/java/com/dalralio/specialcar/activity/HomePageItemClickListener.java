/*
 * Forwards the position of a tapped filter row to HomePageActivity.onFilterItemClick, which holds
 * all the logic; the listener keeps no state.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.widget.AdapterView;

final class HomePageItemClickListener implements AdapterView.OnItemClickListener {

	HomePageItemClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HomePageActivity.onFilterItemClick(activity, position);
	}

	final HomePageActivity activity;
}
