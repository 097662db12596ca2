// Stand-in for the obfuscated HttpHeaderParser (com.a.a.a.f): a(k) parses the cache headers.
package com.a.a.a;

import com.a.a.k;
import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;

public final class f {

	public static Cache.Entry a(k response) {
		return HttpHeaderParser.parseCacheHeaders(response.response);
	}
}
