package com.dalralio.specialcar.manager;

import java.io.UnsupportedEncodingException;

/**
 * Request whose result is the response body as a String. The body is decoded as UTF-8 and passed
 * to the success listener.
 */
public class StringRequest extends com.a.a.m {

	private final com.a.a.p.b<String> successListener;

	@Override
	protected final void a(Object response) {
		String resp = (String)response;
		successListener.a(resp);
	}

	public StringRequest(int method, String url, com.a.a.p.b<String> listener, com.a.a.p.a listen) {
		super(method, url, listen);
		successListener = listener;
	}

	@Override
	protected final com.a.a.p<String> a(com.a.a.k response) {
		String parsed;
		try {
			parsed = new String(response.b, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Reached only if UTF-8 is unsupported. Java always supports UTF-8, so the platform
			// charset is never used in practice.
			parsed = new String(response.b);
		}
		return com.a.a.p.a(parsed, com.a.a.a.f.a(response));
	}
}
