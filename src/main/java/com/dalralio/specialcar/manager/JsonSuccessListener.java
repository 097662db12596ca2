/*
 * Handles a successful response from sendJsonRequest. It logs the body, dismisses the dialog if
 * one was given and swallows any error from dismiss, then passes the raw string, unparsed, to
 * onSuccess.
 */
package com.dalralio.specialcar.manager;

import android.util.Log;

import com.android.volley.Response;
import com.dalralio.specialcar.view.LoadingDialog;

final class JsonSuccessListener implements Response.Listener<String> {

	final HttpManager manager;
	private final HttpManager.JsonCallback callback;
	private final LoadingDialog dialog;
	
	JsonSuccessListener(HttpManager manager, LoadingDialog dialog, HttpManager.JsonCallback callback) {
		this.manager = manager;
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public final void onResponse(String json) {
		Log.d("JSON", json);
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (callback != null) {
			callback.onSuccess(json);
		}
	}
}
