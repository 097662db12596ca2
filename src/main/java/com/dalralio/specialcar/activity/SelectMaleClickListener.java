package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;

/**
 * 选择男性监听
 */
final class SelectMaleClickListener implements View.OnClickListener {
	final YHQBespokeActivity activity;

	SelectMaleClickListener(final YHQBespokeActivity boundActivity) {
		activity = boundActivity;
	}

	@Override
	public final void onClick(final View sourceView) {
		// Guarded so repeat taps skip the redraw. maleSelected true marks male and drives the 先生
		// suffix on submit.
		if (!activity.maleSelected) {
			activity.maleSelected = true;
			activity.manTxt.setTextColor(activity.getResources().getColor(R.color.zcmaincheng));
			activity.manImg.setImageResource(R.drawable.danxuan_ok);
			activity.womenTxt.setTextColor(activity.getResources().getColor(R.color.zcmain9e));
			activity.womenImg.setImageResource(R.drawable.danxuan_no);
		}
	}
}
