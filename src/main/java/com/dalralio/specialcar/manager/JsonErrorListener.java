package com.dalralio.specialcar.manager;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalralio.specialcar.view.LoadingDialog;

/**
 * Dismisses the dialog and logs the error. The callback gets onFailure with no details.
 */
final class JsonErrorListener implements Response.ErrorListener {

	final HttpManager manager;
	private final HttpManager.JsonCallback callback;
	private final LoadingDialog dialog;
	
	JsonErrorListener(HttpManager manager, LoadingDialog dialog, HttpManager.JsonCallback callback) {
		this.manager = manager;
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("LOGIN-ERROR", error.getMessage(), error);
		// Reading the body through error.networkResponse may throw. It is caught so that
		// onFailure still runs, and any body found is decoded with the platform charset.
		try {
			byte[] htmlBodyBytes = error.networkResponse.data;
			Log.e("LOGIN-ERROR", new String(htmlBodyBytes), error);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (callback != null) {
			callback.onFailure();
		}
	}
}
