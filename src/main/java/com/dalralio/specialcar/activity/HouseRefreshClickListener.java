/*
 * Back button of the house detail: the click only hands off to finishSlideLeft, so the exit
 * animation is decided in the activity.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * Closes the house detail with {@link HouseDetailInfoActivity#finishSlideLeft()}.
 */
final class HouseRefreshClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	HouseRefreshClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		houseDetail.finishSlideLeft();
	}
}
