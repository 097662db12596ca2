package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * Delegates the click to {@link HouseDetailInfoActivity#refresh()}.
 */
final class HouseRefreshClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	HouseRefreshClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		// All refresh logic lives in the activity; the listener adds no checks.
		houseDetail.refresh();
	}
}
