/*
 * Builds an H5WebActivity intent that carries the activity's mapUrl under "linkUrl" and starts it
 * with startActivitySlideRight; the URL is read at click time, so it is whatever the field then
 * holds.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens {@link HouseDetailInfoActivity#mapUrl} in {@link H5WebActivity}.
 */
final class HouseSecondLinkClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	HouseSecondLinkClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		Intent mapIntent = new Intent(houseDetail.context, H5WebActivity.class);
		mapIntent.putExtra("linkUrl", houseDetail.mapUrl);
		houseDetail.startActivitySlideRight(mapIntent);
	}
}
