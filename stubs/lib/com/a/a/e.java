// Stand-in for the obfuscated DefaultRetryPolicy (com.a.a.e), built with its initial timeout.
package com.a.a;

import com.android.volley.DefaultRetryPolicy;

public final class e {

	final DefaultRetryPolicy policy;

	public e(int timeoutMs) {
		policy = new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	}
}
