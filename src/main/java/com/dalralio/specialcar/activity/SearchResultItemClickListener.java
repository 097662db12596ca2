package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens {@link HouseDetailInfoActivity} for the search result that was
 * picked from {@link HomeSearchActivity}'s results list.
 */
final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final HomeSearchActivity homeSearch;

	SearchResultItemClickListener(HomeSearchActivity homeSearch) {
		this.homeSearch = homeSearch;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Guards against an empty list; otherwise position is taken to index resultItems directly.
		if (homeSearch.resultItems.size() > 0) {
			Intent intent = new Intent(homeSearch.context,
					HouseDetailInfoActivity.class);
			// The extras carry the item's id and city fields under these keys.
			intent.putExtra("houseid",
					homeSearch.resultItems.get(position).id);
			intent.putExtra("housename",
					homeSearch.resultItems.get(position).name);
			homeSearch.startActivitySlideRight(intent);
		}
	}
}
