/*
 * Sends the com.dalralio.homegl.fankui broadcast when the bound view is clicked. Receivers
 * registered for that action handle it.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class HomeGLFeedbackClickListener implements OnClickListener {
	final HomeGLActivity activity;

	HomeGLFeedbackClickListener(HomeGLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.dalralio.homegl.fankui");
		activity.sendBroadcast(intent);
	}
}
