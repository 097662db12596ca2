/*
 * Starts the list again from page 1 with the current city and filters, passing true as the refresh
 * flag.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.MyApplication;

final class ReloadListRunnable implements Runnable {
	
	final HomePageActivity activity;
	
	ReloadListRunnable(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// currentPage is reset first, since the same field is passed as the page to load.
		activity.currentPage = 1;
		activity.loadData(MyApplication.currentCity.getCityId(), activity.currentPage,
				activity.districtFilter, activity.priceFilter, activity.layoutFilter,
				activity.subwayFilter, activity.typeFilter, activity.statusFilter, true);
	}
}
