/*
 * Closes GuiZeShuoMingActivity with its slide-left exit when the bound view is clicked.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class GuiZeClickListener implements OnClickListener {
	final GuiZeShuoMingActivity activity;

	GuiZeClickListener(GuiZeShuoMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishSlideLeft();
	}
}
