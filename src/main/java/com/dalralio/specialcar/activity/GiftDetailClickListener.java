/*
 * Closes GiftDetailActivity with its slide-left exit when the bound view is clicked.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class GiftDetailClickListener implements OnClickListener {
	final GiftDetailActivity activity;

	GiftDetailClickListener(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishSlideLeft();
	}
}
