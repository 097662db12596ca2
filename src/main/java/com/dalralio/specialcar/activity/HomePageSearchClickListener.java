package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Search button on the home page: sends the search broadcast.
 */
final class HomePageSearchClickListener implements View.OnClickListener {
	final HomePageActivity homePage;

	HomePageSearchClickListener(HomePageActivity homePage) {
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View view) {
		// The action string is the only link to the receiver, so both sides must use the same
		// value.
		homePage.sendBroadcast(new Intent("com.dalralio.homepage.searchbtn"));
	}
}
