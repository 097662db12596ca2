// Stand-in for the obfuscated VolleyError (com.a.a.u): field a is the network response, if any.
package com.a.a;

import com.android.volley.VolleyError;

public class u extends Exception {

	public final k a;

	u(VolleyError error) {
		super(error.getMessage(), error);
		a = error.networkResponse == null ? null : new k(error.networkResponse);
	}
}
