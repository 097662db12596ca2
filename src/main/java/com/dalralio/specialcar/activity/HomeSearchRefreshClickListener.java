package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * Closes {@link HomeSearchActivity} with the slide-left transition.
 */
final class HomeSearchRefreshClickListener implements View.OnClickListener {
	final HomeSearchActivity homeSearch;

	HomeSearchRefreshClickListener(HomeSearchActivity homeSearch) {
		this.homeSearch = homeSearch;
	}

	@Override
	public final void onClick(View view) {
		// The same exit as the back key.
		homeSearch.finishSlideLeft();
	}
}
