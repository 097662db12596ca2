/*
 * Handles the reply to one list request. On success parseList does the work. A parse error or
 * failed request shows a toast, undoes a next-page increment and ends both pull gestures. In every
 * case, the empty background shows when houseList is empty.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

import org.json.JSONException;

final class ListLoadCallback implements HttpManager.StringCallback {
	
	final HomePageActivity activity;
	/**
	 * False for a next-page load, whose currentPage was raised before the request was made.
	 */
	private final boolean refresh;
	
	ListLoadCallback(HomePageActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public final void onSuccess(String result) {
		try {
			HomePageActivity.parseList(activity, result, refresh);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showLongToast(activity.context, "网络太差啦，稍后再试~");
			if (!refresh) {
				// Undoing the increment lets the next pull-up ask for the same page again; for
				// example, a failed page 3 leaves currentPage at 2.
				activity.currentPage -= 1;
			}
			
			activity.pullRefreshListView.onPullUpRefreshComplete();
			activity.pullRefreshListView.onPullDownRefreshComplete();
			activity.updateRefreshTime();
		}
		if (activity.houseList.size() > 0) {
			activity.bgLayout.setVisibility(View.GONE);
		} else {
			activity.bgLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showLongToast(activity.context, "网络太差啦，稍后再试~");
		if (!refresh) {
			activity.currentPage -= 1;
		}
		
		activity.pullRefreshListView.onPullUpRefreshComplete();
		activity.pullRefreshListView.onPullDownRefreshComplete();
		activity.updateRefreshTime();
		if (activity.houseList.size() > 0) {
			activity.bgLayout.setVisibility(View.GONE);
		} else {
			activity.bgLayout.setVisibility(View.VISIBLE);
		}
	}
}
