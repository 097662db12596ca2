package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;

/**
 * "First visit gift" perk — opens {@link GiftDetailActivity}
 * with {@code headName = "首访即送"} and {@link HouseDetailInfoActivity#firstGiftId}.
 */
final class FirstVisitGiftClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	FirstVisitGiftClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		Intent fiIntent = new Intent(houseDetail.context, GiftDetailActivity.class);
		// Mirrors PreBookGiftClickListener but uses firstGiftId; the order of the extras does not
		// matter.
		fiIntent.putExtra("headName", "首访即送");
		fiIntent.putExtra("id", houseDetail.firstGiftId);
		houseDetail.startActivitySlideRight(fiIntent);
	}
}
