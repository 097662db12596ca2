package com.dalralio.specialcar.activity;

final class HomeRefreshRunnable implements Runnable {
	final HomeActivity.HomeActionReceiver holder;

	HomeRefreshRunnable(HomeActivity.HomeActionReceiver holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		// Reloads the home activity's data when the posted message runs.
		HomeActivity.refreshData(holder.activity);
	}
}
