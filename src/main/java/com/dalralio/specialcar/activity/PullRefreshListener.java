package com.dalralio.specialcar.activity;

import android.widget.ListView;

import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.pullview.PullToRefreshBase;
import com.dalralio.specialcar.pullview.RefreshStates;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final HomePageActivity activity;
	
	PullRefreshListener(HomePageActivity activity) {
		this.activity = activity;
	}

	// pull down: reload the first page, or the filter data if it is not loaded yet
	@Override
	public final void onPullDownToRefresh() {
		activity.currentPage = 1;
		// While codeListLoaded is false, the filter data is requested again instead of the list.
		if (activity.codeListLoaded) {
			activity.loadData(MyApplication.currentCity.getCityId(), activity.currentPage,
					activity.districtFilter, activity.priceFilter, activity.layoutFilter,
					activity.subwayFilter, activity.typeFilter, activity.statusFilter, true);
		} else {
			HomePageActivity.requestCodeList(activity);
		}
	}

	// pull up: load the next page while there is one
	@Override
	public final void onPullUpToRefresh() {
		// currentPage is raised before the request; ListLoadCallback lowers it again if the load
		// fails.
		if (activity.currentPage < activity.totalPages) {
			activity.currentPage += 1;
			activity.loadData(MyApplication.currentCity.getCityId(), activity.currentPage,
					activity.districtFilter, activity.priceFilter, activity.layoutFilter,
					activity.subwayFilter, activity.typeFilter, activity.statusFilter, false);
		} else {
			// NO_MORE_DATA is set only when currentPage equals totalPages exactly; if currentPage
			// is past it, only the final call runs.
			if (activity.currentPage == activity.totalPages) {
				activity.pullRefreshListView.getFooterLoadingLayout().setState(
						RefreshStates.RefreshState.NO_MORE_DATA);
			}
			activity.pullRefreshListView.onPullUpRefreshComplete();
		}
	}
}
