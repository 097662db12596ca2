package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;

/**
 * 选择女性监听
 */
final class SelectFemaleClickListener implements View.OnClickListener {
	final YHQBespokeActivity activity;

	SelectFemaleClickListener(final YHQBespokeActivity boundActivity) {
		activity = boundActivity;
	}

	@Override
	public final void onClick(final View sourceView) {
		// Mirror of the male listener. maleSelected false marks female and yields the 女士 suffix on
		// submit.
		if (activity.maleSelected) {
			activity.maleSelected = false;
			activity.manTxt.setTextColor(activity.getResources().getColor(R.color.zcmain9e));
			activity.manImg.setImageResource(R.drawable.danxuan_no);
			activity.womenTxt.setTextColor(activity.getResources().getColor(R.color.zcmaincheng));
			activity.womenImg.setImageResource(R.drawable.danxuan_ok);
		}
	}
}
