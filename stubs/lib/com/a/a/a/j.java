// Stand-in for the obfuscated Volley factory (com.a.a.a.j): a(Context) is Volley.newRequestQueue.
package com.a.a.a;

import android.content.Context;

import com.a.a.o;
import com.android.volley.toolbox.Volley;

public final class j {

	public static o a(Context context) {
		return new o(Volley.newRequestQueue(context));
	}
}
