/*
 * Opens HouseDetailInfoActivity for the booking page's house with the activity's slide-right
 * start. It passes the house name and id, with isShow set to true.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class HouseDetailClickListener implements OnClickListener {
	final ZCBespokeActivity activity;

	HouseDetailClickListener(ZCBespokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context,
				HouseDetailInfoActivity.class);
		intent.putExtra("housename", activity.houseName);
		intent.putExtra("houseid", activity.houseId);
		intent.putExtra("isShow", true);
		activity.startActivitySlideRight(intent);
	}
}
