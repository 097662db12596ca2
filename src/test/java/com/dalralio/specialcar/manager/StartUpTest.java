/*
 * Checks start-up: the screen size and default city MyApplication sets, a saved login that signs
 * the user in again on a second onCreate, and that AppManager's static list of open screens drops
 * a screen the system recreates while holding its new instance.
 */
package com.dalralio.specialcar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.activity.FankuiActivity;
import com.dalralio.specialcar.model.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class StartUpTest extends AppTest {

	@Test
	public void startSetsTheScreenSizeAndTheCity() {
		assertEquals(720, MyApplication.screenWidth);
		assertEquals(1280, MyApplication.screenHeight);
		assertEquals("上海", MyApplication.currentCity.getName());
		assertEquals("310000", MyApplication.currentCity.getCityId());
	}

	@Test
	public void aSecondStartWithASavedLoginComesUpLoggedIn() throws InterruptedException {
		signIn();
		// Resetting the in-memory session leaves only the saved login to restore it when onCreate
		// runs again.
		UserSession.getInstance().reset();
		RuntimeEnvironment.getApplication().onCreate();
		waitFor(() -> UserSession.getInstance().isLoggedIn());
		assertEquals("u1", UserSession.getInstance().getUserId());
		assertTrue(PrefsStore.isAutoLogin());
	}

	@Test
	public void aScreenTheSystemRecreatesLeavesTheListOfOpenScreens() {
		ActivityController<FankuiActivity> screen = Robolectric.buildActivity(FankuiActivity.class).setup();
		FankuiActivity rotated = screen.get();
		screen.recreate();
		// The list is AppManager's private static field "activities", read by reflection.
		List<?> open = ReflectionHelpers.getStaticField(AppManager.class, "activities");
		// The destroyed instance must leave the list so it does not stay referenced next to its
		// replacement.
		assertFalse(open.contains(rotated));
		assertTrue(open.contains(screen.get()));
	}
}
