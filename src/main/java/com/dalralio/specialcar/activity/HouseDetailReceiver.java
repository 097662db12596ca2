package com.dalralio.specialcar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Continues the booking via {@link HouseDetailInfoActivity#checkQualification}
 * when a broadcast arrives and a car has been selected.
 */
final class HouseDetailReceiver extends BroadcastReceiver {
	final HouseDetailInfoActivity houseDetail;

	HouseDetailReceiver(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Without a selected car there is nothing to book, so the broadcast is ignored.
		if (houseDetail.selectedCar != null) {
			HouseDetailInfoActivity.checkQualification(houseDetail);
		}
	}
}
