package com.dalralio.specialcar.activity;

final class HomeRefreshRunnable implements Runnable {
	final HomeActivity.HomeActionReceiver holder;

	HomeRefreshRunnable(HomeActivity.HomeActionReceiver holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		// Checks the booking qualification when the posted message runs.
		HomeActivity.checkQualification(holder.activity);
	}
}
