/*
 * Shows the activity's time popup at the bottom of the window when the bound view is clicked, then
 * hides the soft keyboard for the focused window.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class BespokePopupClickListener implements OnClickListener {
	final ZCBespokeActivity activity;

	BespokePopupClickListener(ZCBespokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.timePopup != null) {
			activity.timePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() returns null when no view has focus. The catch ignores that and
			// any other error, so the popup still shows.
			try {
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
			}
		}
	}
}
