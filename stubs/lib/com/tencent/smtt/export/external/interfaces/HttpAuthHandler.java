// Stand-in for the Tencent X5 web view's HttpAuthHandler (com.tencent.smtt), a renderer that is not
// rebuilt here: it answers an HTTP authentication request of the page.
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
	void proceed(String username, String password);

	void cancel();
}
