/*
 * Tests the home screen's tab bar and exit. After the first tab's list has loaded, the tab buttons
 * switch between the home and mine tabs. The back key must then be pressed twice to close the app,
 * and the first press only shows a toast.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTest {

	/**
	 * Sends a full press, down then up, to the window's decor view, as a key press from a device
	 * arrives.
	 */
	static void back(View window) {
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void threeTabsSwitchAndBackTwiceExits() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View window = home.getWindow().getDecorView();
		waitFor(() -> texts(window).contains("滨江壹号"));
		assertTrue(texts(window).endsWith("首页\n我的\n攻略\n"));
		home.findViewById(R.id.home_mine).performClick();
		assertEquals("mine", home.getTabHost().getCurrentTabTag());
		assertTrue(texts(window).contains("反馈"));
		home.findViewById(R.id.home_page).performClick();
		assertTrue(texts(window).contains("滨江壹号"));

		back(window);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		back(window);
		assertTrue(home.isFinishing());
	}
}
