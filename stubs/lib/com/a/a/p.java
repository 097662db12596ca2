// Stand-in for the obfuscated Volley Response class (com.a.a.p), over the served Volley's Response.
package com.a.a;

import com.android.volley.Cache;
import com.android.volley.Response;

public final class p<T> {

	final Response<T> response;

	private p(Response<T> response) {
		this.response = response;
	}

	/** Response.success */
	public static <T> p<T> a(T result, Cache.Entry cacheEntry) {
		return new p<T>(Response.success(result, cacheEntry));
	}

	/** Response.ErrorListener */
	public interface a {
		void a(u error);
	}

	/** Response.Listener */
	public interface b<T> {
		void a(T response);
	}
}
