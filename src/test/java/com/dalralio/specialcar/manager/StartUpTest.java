package com.dalralio.specialcar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.model.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartUpTest extends AppTest {

	@Test
	public void startSetsTheScreenSizeAndTheCity() {
		assertEquals(720, MyApplication.sessionCount);
		assertEquals(1280, MyApplication.retryCount);
		assertEquals("上海", MyApplication.appHelper.getName());
		assertEquals("310000", MyApplication.appHelper.getCityId());
	}

	@Test
	public void aSecondStartWithASavedLoginComesUpLoggedIn() throws InterruptedException {
		signIn();
		UserSession.getInstance().reset();
		RuntimeEnvironment.getApplication().onCreate();
		waitFor(() -> UserSession.getInstance().isLoggedIn());
		assertEquals("u1", UserSession.getInstance().getTag());
		assertTrue(PrefsStore.isAutoLogin());
	}
}
