/*
 * Builds an H5WebActivity intent that carries the activity's detailUrl under "linkUrl" and starts
 * it with startActivitySlideRight; the URL is read at click time, so it is whatever the field then
 * holds.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens {@link HouseDetailInfoActivity#detailUrl} in {@link H5WebActivity}.
 */
final class HouseLinkClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	HouseLinkClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		Intent wutuIntent = new Intent(houseDetail.context, H5WebActivity.class);
		wutuIntent.putExtra("linkUrl", houseDetail.detailUrl);
		houseDetail.startActivitySlideRight(wutuIntent);
	}
}
