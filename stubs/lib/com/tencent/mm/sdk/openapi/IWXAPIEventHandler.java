// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and share service that is not rebuilt
// here: what the app's WXEntryActivity gets from handleIntent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
