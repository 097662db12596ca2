/*
 * Shows short or long toasts, and a confirm dialog with one button anchored to a parent view.
 */
package com.dalralio.specialcar.manager;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dalralio.specialcar.view.ConfirmDialog;

public final class ToastUtil {

	public static void showShortToast(Context context, String message) {
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	public static void showConfirmDialog(Context context, View parent, String message, ConfirmDialog.ConfirmListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTransparentBackground();
		dialog.setMessage(message);
		dialog.setMode(dialog.MODE_SINGLE);
		dialog.setConfirmListener(listener);
		// Only the second button text is set, which fits the single-button mode set above.
		dialog.setButtonTexts(null, "\u786e\u5b9a");
		dialog.show(parent);
	}
}
