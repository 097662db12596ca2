/*
 * Reloads the list from page 1 with the filters that ConfirmFilterClickListener has just stored on
 * the activity; that listener posts this runnable to the activity's handler after closing the
 * popup.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.MyApplication;

final class ApplyFilterRunnable implements Runnable {
	
	final ConfirmFilterClickListener confirmListener;
	
	ApplyFilterRunnable(ConfirmFilterClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	
	@Override
	public final void run() {
		// Page 1 is set first because the filters have changed, so the old page position no longer
		// applies.
		confirmListener.activity.currentPage = 1;
		confirmListener.activity.loadData(MyApplication.currentCity.getCityId(), confirmListener.activity.currentPage,
				confirmListener.activity.districtFilter, confirmListener.activity.priceFilter,
				confirmListener.activity.layoutFilter, confirmListener.activity.subwayFilter,
				confirmListener.activity.typeFilter, confirmListener.activity.statusFilter, true);
	}
}
