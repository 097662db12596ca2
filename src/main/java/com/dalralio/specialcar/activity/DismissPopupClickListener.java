/*
 * Closes the time picker popup on tap if it has been created, leaving the form itself open.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {
	final YHQBespokeActivity activity;

	DismissPopupClickListener(final YHQBespokeActivity boundActivity) {
		activity = boundActivity;
	}

	@Override
	public final void onClick(final View sourceView) {
		if (activity.timePopup != null) {
			activity.timePopup.dismiss();
		}
	}
}
