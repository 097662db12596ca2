// Stand-in for the obfuscated RequestQueue (com.a.a.o), over the served Volley's RequestQueue.
package com.a.a;

import com.android.volley.RequestQueue;

public final class o {

	private final RequestQueue queue;

	public o(RequestQueue queue) {
		this.queue = queue;
	}

	/** start */
	public void a() {
		queue.start();
	}

	/** add */
	public void a(m<?> request) {
		queue.add(request.request);
	}
}
