/*
 * Opens the time picker popup at the bottom of the window holding the tapped view, then hides the
 * soft keyboard; nothing happens while timePopup is null.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PopupShowClickListener implements View.OnClickListener {
	final YHQBespokeActivity activity;

	PopupShowClickListener(final YHQBespokeActivity boundActivity) {
		activity = boundActivity;
	}

	@Override
	public final void onClick(final View sourceView) {
		if (activity.timePopup != null) {
			activity.timePopup.showAtLocation(sourceView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			try {
				// Swallowing the exception covers a null focused view, so the popup stays open
				// even then.
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
			} // 隐藏软键盘
		}
	}
}
