package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalralio.specialcar.manager.ToastUtil;

/**
 * Opens the system dialer with {@link HouseDetailInfoActivity#dialNumber};
 * shows a toast instead of crashing if the dialer cannot be started.
 */
final class DialPhoneClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	DialPhoneClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		try {
			// ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + houseDetail.dialNumber));
			// NEW_TASK starts the dialer in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			houseDetail.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showLongToast(houseDetail.context, "启用系统拨号失败");
		}
	}
}
