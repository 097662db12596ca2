package com.dalralio.specialcar.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalralio.specialcar.R;

final class HomeMineSecondTabClickListener implements OnClickListener {
	final HomeMineActivity activity;

	HomeMineSecondTabClickListener(HomeMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// carApplyShown false marks the coupon list as shown, so a repeat click does nothing.
		if (activity.carApplyShown) {
			activity.carApplyShown = false;
			activity.rightButton.setTextColor(activity.getResources().getColor(
					R.color.zcmainchengbg));
			activity.rightButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.white));
			activity.leftButton.setTextColor(activity.getResources().getColor(
					R.color.white));
			activity.leftButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.zcmainchengbg));
			activity.listView.setAdapter(activity.couponAdapter);
			if (activity.couponList.size() > 0) {
				activity.couponAdapter.notifyDataSetChanged();
				// HomeMineListRequestCallback stores the reply's pageNumber in couponPageNumber
				// and totalPages in couponTotalPages. So page 3 of 3 turns load-more off, and
				// page 2 of 3 keeps it on.
				if (activity.couponPageNumber >= activity.couponTotalPages) {
					activity.pullView.setScrollLoadEnabled(false);
				} else {
					activity.pullView.setScrollLoadEnabled(true);
				}
				activity.bgLayout.setVisibility(View.GONE);
			} else {
				activity.pullView.startRefresh();
				activity.updateRefreshTime();
			}
		}
	}
}
