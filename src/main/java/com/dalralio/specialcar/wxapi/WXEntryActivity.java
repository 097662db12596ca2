/*
 * Receives the results WeChat sends back to the app and turns them into broadcasts. Both a fresh
 * start and a new intent hand the intent to the SDK, which calls onResp. A login (pendingAction 2)
 * succeeds only if the result is OK and its state matches the value built from
 * WxCache.loginTimestamp; the success broadcast then carries the code. Any other result is treated
 * as a share result. The activity finishes after every response.
 */
package com.dalralio.specialcar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalralio.specialcar.wechat.WxApiManager;
import com.dalralio.specialcar.wechat.WxCache;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调：登录成功时发出授权码，分享时发出分享结果
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent being handled.
		setIntent(intent);
		WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
		if (WxApiManager.pendingAction == 2) {
			ok = ok && ("wxlogin.ack" + WxCache.loginTimestamp).equals(((SendAuth.Resp) resp).state);
			sendBroadcast(ok ? new Intent("com.dalralio.wxc.sendcode").putExtra("respCode", ((SendAuth.Resp) resp).code)
					: new Intent("com.dalralio.wxc.fail"));
		} else {
			sendBroadcast(new Intent(ok ? "com.dalralio.wxc.share.success" : "com.dalralio.wxc.share.fail"));
		}
		// Finished in every case, since the activity sets no content of its own.
		finish();
	}
}
