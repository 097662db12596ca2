// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and share service that is not rebuilt
// here: a request to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
