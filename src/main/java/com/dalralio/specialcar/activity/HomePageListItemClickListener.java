/*
 * Forwards the tapped position to HomePageActivity.onMoreItemClick exactly as given, with no
 * header offset applied here.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.widget.AdapterView;

final class HomePageListItemClickListener implements AdapterView.OnItemClickListener {


	HomePageListItemClickListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HomePageActivity.onMoreItemClick(activity, position);
	}

	final HomePageActivity activity;
}
