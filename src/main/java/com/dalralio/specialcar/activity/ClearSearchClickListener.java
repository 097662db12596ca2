package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * Clear button in {@link HomeSearchActivity}'s search box: blanks out the
 * search field.
 */
final class ClearSearchClickListener implements View.OnClickListener {
	final HomeSearchActivity homeSearch;

	ClearSearchClickListener(HomeSearchActivity homeSearch) {
		this.homeSearch = homeSearch;
	}

	@Override
	public final void onClick(View view) {
		// Setting empty text fires SearchTextWatcher, which then clears the results without a
		// request.
		homeSearch.searchEdit.setText("");
	}
}
