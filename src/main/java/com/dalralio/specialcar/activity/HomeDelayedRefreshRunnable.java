package com.dalralio.specialcar.activity;

final class HomeDelayedRefreshRunnable implements Runnable {
	final HomeActivity.HomeActionReceiver holder;

	HomeDelayedRefreshRunnable(HomeActivity.HomeActionReceiver holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		// Same work as HomeRefreshRunnable: checks the booking qualification when run.
		HomeActivity.checkQualification(holder.activity);
	}
}
