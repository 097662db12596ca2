/*
 * A Volley request that decodes each response body as UTF-8, or with the platform charset if UTF-8
 * is unsupported, and hands the string to the success listener. Cache headers from the response
 * are kept for Volley's cache, and errors go to the error listener given to the parent.
 */
package com.dalralio.specialcar.manager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

	private final Response.Listener<String> successListener;

	@Override
	protected final void deliverResponse(String response) {
		successListener.onResponse(response);
	}

	public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener listen) {
		super(method, url, listen);
		successListener = listener;
	}

	@Override
	protected final Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
