/*
 * Switches HomeActivity's tab host to the im tab, and calls highlightImTab unless currentTab is
 * already 1.
 */
package com.dalralio.specialcar.activity;

final class HomeTabSwitchRunnable implements Runnable {
	final HomeActivity.HomeActionReceiver holder;

	HomeTabSwitchRunnable(HomeActivity.HomeActionReceiver holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.activity.tabHost.setCurrentTabByTag("im");
		if (holder.activity.currentTab != 1) {
			holder.activity.highlightImTab();
		}
	}
}
