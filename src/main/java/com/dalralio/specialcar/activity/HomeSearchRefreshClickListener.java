package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * Delegates the click to {@link HomeSearchActivity#refresh()}.
 */
final class HomeSearchRefreshClickListener implements View.OnClickListener {
	final HomeSearchActivity homeSearch;

	HomeSearchRefreshClickListener(HomeSearchActivity homeSearch) {
		this.homeSearch = homeSearch;
	}

	@Override
	public final void onClick(View view) {
		// All refresh logic lives in the activity; this listener adds no checks of its own.
		homeSearch.refresh();
	}
}
