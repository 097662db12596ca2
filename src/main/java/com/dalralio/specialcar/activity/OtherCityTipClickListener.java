package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.manager.ToastUtil;

/**
 * Shows the "other cities coming soon" tip as a dialog anchored to the
 * clicked view, with no action on close.
 */
final class OtherCityTipClickListener implements View.OnClickListener {
	final HomePageActivity homePage;

	OtherCityTipClickListener(HomePageActivity homePage) {
		this.homePage = homePage;
	}

	@Override
	public final void onClick(View view) {
		// Passing null as the last argument means closing the dialog triggers nothing; the clicked
		// view serves as the anchor.
		ToastUtil.showConfirmDialog(homePage.context, view, "其他城市即将开通，敬请期待~", null);
	}
}
