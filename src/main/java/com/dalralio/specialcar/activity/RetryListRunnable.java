/*
 * Requests page 1 of the list again for the current city and filters, passing true as the refresh
 * flag.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.MyApplication;

final class RetryListRunnable implements Runnable {
	
	final HomePageActivity activity;
	
	RetryListRunnable(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// currentPage must be 1 before the call, because loadData reads the page from it.
		activity.currentPage = 1;
		activity.loadData(MyApplication.currentCity.getCityId(), activity.currentPage,
				activity.districtFilter, activity.priceFilter, activity.layoutFilter,
				activity.subwayFilter, activity.typeFilter, activity.statusFilter, true);
	}
}
