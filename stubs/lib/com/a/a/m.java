// Stand-in for the obfuscated Volley Request class that the app was built against (com.a.a.m).
// It hands every request on to the served Volley (com.mcxiaoke.volley), com.android.volley.Request.
package com.a.a;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Collections;
import java.util.Map;

public abstract class m<T> {

	final Request<T> request;

	public m(int method, String url, final p.a errorListener) {
		request = new Request<T>(method, url, error -> errorListener.a(new u(error))) {
			@Override
			protected Response<T> parseNetworkResponse(NetworkResponse response) {
				return m.this.a(new k(response)).response;
			}

			@Override
			protected void deliverResponse(T response) {
				m.this.a(response);
			}

			@Override
			protected Map<String, String> getParams() {
				return m.this.j();
			}

			@Override
			public Map<String, String> getHeaders() {
				return m.this.g();
			}
		};
	}

	/** deliverResponse */
	protected abstract void a(T response);

	/** parseNetworkResponse */
	protected abstract p<T> a(k response);

	/** setTag */
	public m<T> a(String tag) {
		request.setTag(tag);
		return this;
	}

	/** setRetryPolicy */
	public m<T> a(e retryPolicy) {
		request.setRetryPolicy(retryPolicy.policy);
		return this;
	}

	/** getParams */
	protected Map<String, String> j() {
		return null;
	}

	/** getHeaders */
	public Map<String, String> g() {
		return Collections.emptyMap();
	}
}
