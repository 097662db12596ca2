/*
 * Runs when a search request finishes: parseSearchResult fills resultItems, and then the search
 * field is read again, because the user may have cleared it while the request was in flight. A
 * blank field wipes any results, so a late response cannot fill an empty search. The empty-state
 * text is hidden when there are results or the field is blank, and shown only for a non-blank
 * query with no results. onFailure applies the same rule after its toast.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

import org.json.JSONException;

/**
 * Hands the search response to {@link HomeSearchActivity} and then sets
 * the empty-state visibility from the current contents of the search
 * field, on success as well as on failure.
 */
final class SearchResponseCallback implements HttpManager.StringCallback {
	final HomeSearchActivity homeSearch;

	/**
	 * The trimmed text at the time of the request, passed on to parseSearchResult; it may differ
	 * from what the field holds by the time the response arrives.
	 */
	private final String keyword;

	SearchResponseCallback(HomeSearchActivity homeSearch, String keyword) {
		this.homeSearch = homeSearch;
		this.keyword = keyword;
	}

	@Override
	public final void onSuccess(String responseText) {
		try {
			HomeSearchActivity.parseSearchResult(homeSearch, responseText, keyword);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showLongToast(homeSearch.context, "网络太差啦，稍后再试~");
		}
		String inputText = homeSearch.searchEdit.getText().toString();
		if (inputText == null || "".equals(inputText)) {
			homeSearch.resultItems.clear();
			homeSearch.searchAdapter.notifyDataSetChanged();
		}
		// For example, field "ab" with 0 results shows the empty text; field "" with 0 results
		// hides it.
		if (homeSearch.resultItems.size() > 0) {
			homeSearch.emptyText.setVisibility(View.GONE);
		} else if (inputText == null || "".equals(inputText)) {
			homeSearch.emptyText.setVisibility(View.GONE);
		} else {
			homeSearch.emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showLongToast(homeSearch.context, "网络太差啦，稍后再试~");
		String inputText = homeSearch.searchEdit.getText().toString();
		if (inputText == null || "".equals(inputText)) {
			homeSearch.resultItems.clear();
			homeSearch.searchAdapter.notifyDataSetChanged();
		}
		if (homeSearch.resultItems.size() > 0) {
			homeSearch.emptyText.setVisibility(View.GONE);
		} else if (inputText == null || "".equals(inputText)) {
			homeSearch.emptyText.setVisibility(View.GONE);
		} else {
			homeSearch.emptyText.setVisibility(View.VISIBLE);
		}
	}
}
