package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.adapter.CarListAdapter;
import com.dalralio.specialcar.model.UserRecord;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.wechat.WxApiManager;

/**
 * Stores the picked record in {@link HouseDetailInfoActivity#selectedCar},
 * then either opens the booking right away (logged in) or starts the
 * login first.
 */
final class HouseInfoLoadedHandler implements CarListAdapter.HouseInfoListener {
	final HouseDetailInfoActivity houseDetail;

	HouseInfoLoadedHandler(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onBookClick(UserRecord carInfo) {
		// Stored before the branch so HouseDetailReceiver, which needs a non-null selection, can
		// continue the booking after login.
		houseDetail.selectedCar = carInfo;
		if (UserSession.getInstance().isLoggedIn()) {
			HouseDetailInfoActivity.checkQualification(houseDetail);
		} else {
			WxApiManager.getInstance().login(houseDetail.context);
		}
	}
}
