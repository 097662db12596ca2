/*
 * Handles a successful GET from sendStringRequest. It logs the body, dismisses the dialog if one
 * was given and ignores any exception from dismiss, then passes the raw string to onSuccess when a
 * callback was supplied.
 */
package com.dalralio.specialcar.manager;

import android.util.Log;

import com.android.volley.Response;
import com.dalralio.specialcar.view.LoadingDialog;

final class StringSuccessListener implements Response.Listener<String> {

	final HttpManager manager;
	private final HttpManager.StringCallback callback;
	private final LoadingDialog dialog;
	
	StringSuccessListener(HttpManager manager, LoadingDialog dialog, HttpManager.StringCallback callback) {
		this.manager = manager;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onResponse(String response) {
		Log.d("JSON", response);
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (callback != null) {
			callback.onSuccess(response);
		}
	}
}
