package com.dalralio.specialcar.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.manager.PrefsStore;
import com.dalralio.specialcar.model.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

public class WxApiManagerTest extends AppTest {

	@Test
	public void aRefreshTokenTheServerRejectsClearsTheSavedLogin() throws Exception {
		signIn();
		// The WeChat account signs in on another device: WeChat's new tokens make the saved refresh token stale.
		new URL("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=stub-wx-app-secret"
				+ "&grant_type=authorization_code&code=wxdemo.0").openStream().close();
		UserSession.getInstance().reset();
		RuntimeEnvironment.getApplication().onCreate();
		waitFor(() -> !PrefsStore.isAutoLogin());
		assertEquals("", PrefsStore.getUnionId());
		assertFalse(UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void aLookUpThatFindsNoUserEndsTheSignInAsFailed() {
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		new WxAppSecretCallback(WxApiManager.getInstance(), RuntimeEnvironment.getApplication(), "union-none").onSuccess("[]");
		assertTrue(sent("com.dalralio.wxc.fail"));
	}
}
