// Stand-in for the obfuscated Volley NetworkResponse (com.a.a.k): field b is the body.
package com.a.a;

import com.android.volley.NetworkResponse;

public final class k {

	public final byte[] b;
	public final NetworkResponse response;

	k(NetworkResponse response) {
		this.response = response;
		this.b = response.data;
	}
}
