/*
 * Reloads page 1 of the list for the current city and filters, passing true as the refresh flag.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.MyApplication;

final class RefreshListRunnable implements Runnable {
	
	final HomePageActivity activity;
	
	RefreshListRunnable(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Page 1 is set before the call because loadData is given currentPage.
		activity.currentPage = 1;
		activity.loadData(MyApplication.currentCity.getCityId(), activity.currentPage,
				activity.districtFilter, activity.priceFilter, activity.layoutFilter,
				activity.subwayFilter, activity.typeFilter, activity.statusFilter, true);
	}
}
