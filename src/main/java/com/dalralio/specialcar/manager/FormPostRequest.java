package com.dalralio.specialcar.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the params map, as given, as a form-encoded body. The headers map is built fresh on each
 * call and carries only the content type.
 */
final class FormPostRequest extends StringRequest {

	final HttpManager manager;
	private final Map params;

	FormPostRequest(HttpManager manager, String url, com.a.a.p.b listener, com.a.a.p.a errorListener, Map params) {
		super(1, url, listener, errorListener);
		this.manager = manager;
		this.params = params;
	}

	@Override
	protected final Map<String, String> j() {
		return params;
	}

	@Override
	public final Map<String, String> g() {
		Map<String, String> headers = new HashMap<>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		return headers;
	}
}
