package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;

/**
 * "Book and get a gift" perk — opens {@link GiftDetailActivity} with
 * {@code headName = "预约有礼"} and {@link HouseDetailInfoActivity#applyGiftId}.
 */
final class PreBookGiftClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	PreBookGiftClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		Intent giftIntent = new Intent(houseDetail.context, GiftDetailActivity.class);
		// Same extras as FirstVisitGiftClickListener; only the id field and the headName differ.
		giftIntent.putExtra("id", houseDetail.applyGiftId);
		giftIntent.putExtra("headName", "预约有礼");
		// Uses the slide-right transition, like the other detail links.
		houseDetail.startActivitySlideRight(giftIntent);
	}
}
