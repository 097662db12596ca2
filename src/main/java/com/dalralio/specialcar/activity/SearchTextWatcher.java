/*
 * The two callbacks split the work: onTextChanged only shows or hides the clear button from the
 * raw text, and afterTextChanged trims the text and either resets the results or starts a search,
 * one request per change. Input of only spaces shows the clear button but counts as empty for the
 * search.
 */
package com.dalralio.specialcar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Drives {@link HomeSearchActivity}'s live search: toggles the clear
 * button while typing and searches on every change of the trimmed text.
 */
final class SearchTextWatcher implements TextWatcher {
	final HomeSearchActivity homeSearch;

	SearchTextWatcher(HomeSearchActivity homeSearch) {
		this.homeSearch = homeSearch;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String inputText = homeSearch.searchEdit.getText().toString();
		if (inputText == null || "".equals(inputText)) {
			homeSearch.delImg.setVisibility(View.INVISIBLE);
		} else {
			homeSearch.delImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable inputText) {
		String keyword = homeSearch.searchEdit.getText().toString().trim();
		// An empty keyword sends no request; it clears the list and hides the empty text, for
		// example after the clear button blanks the field.
		if (keyword.length() == 0) {
			homeSearch.emptyText.setVisibility(View.GONE);
			homeSearch.resultItems.clear();
			homeSearch.searchAdapter.notifyDataSetChanged();
		} else {
			// The response is handled in SearchResponseCallback with this keyword.
			HomeSearchActivity.search(homeSearch, keyword);
		}
	}
}
