/*
 * Handles a tap on the tip popup's button by dismissing tipPopup when it exists, then finishing
 * the booking form with the slide-to-top exit.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * 弹窗消失并重载监听
 */
final class DismissAndRefreshClickListener implements View.OnClickListener {
	final YHQBespokeActivity activity;

	DismissAndRefreshClickListener(final YHQBespokeActivity boundActivity) {
		activity = boundActivity;
	}

	@Override
	public final void onClick(final View sourceView) {
		if (activity.tipPopup != null) {
			activity.tipPopup.dismiss();
		}
		// Closes the form even when tipPopup is null.
		activity.finishSlideTop();
	}
}
