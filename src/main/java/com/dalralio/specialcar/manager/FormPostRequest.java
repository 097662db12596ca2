/*
 * Sends a POST whose body Volley builds from the map that getParams returns, with the Content-Type
 * header set to form encoding. The parent StringRequest decodes the response and delivers it as a
 * String.
 */
package com.dalralio.specialcar.manager;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

final class FormPostRequest extends StringRequest {

	final HttpManager manager;
	private final Map<String, String> params;

	FormPostRequest(HttpManager manager, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params) {
		super(Request.Method.POST, url, listener, errorListener);
		this.manager = manager;
		this.params = params;
	}

	@Override
	protected final Map<String, String> getParams() {
		return params;
	}

	@Override
	public final Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		return headers;
	}
}
