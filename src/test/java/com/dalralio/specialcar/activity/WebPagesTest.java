/*
 * Drives the guide tab, the rules screen and the H5 screen under Robolectric, checking which URL
 * each web view was asked to load and how each screen reacts to page events. Nothing really loads
 * here, so pageLoads and loadFails read the shadow's last loaded URL and call the installed
 * WebViewClient in the order a real load reports: start, then error if any, then finish. Each then
 * idles the main looper so any UI work the client posted gets to run. back sends a back key
 * straight to onKeyDown. The H5 test also calls the JavaScript interface the screen registers
 * under "telphone".
 */
package com.dalralio.specialcar.activity;

import static com.dalralio.specialcar.activity.HomeMineActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The web pages: the 攻略 tab, the rules page and the H5 page. Robolectric's web views load nothing,
 * so the tests play the page's part through the web view clients (the X5 stand-in hands the platform
 * client's events on to the X5 client).
 */
public class WebPagesTest extends AppTest {

	@Test
	public void theGuideTabLoadsItsPageAndALoadErrorShowsAnOverlayThatReloads() throws Exception {
		HomeGLActivity guide = openGuide();
		assertEquals("http://mobile.carservice.example/feedback!linkAPPFeedBack", shadowOf(guide.webView).getLastLoadedUrl());
		// The guide's own web view is both the source of the events and the view that must hide,
		// because on this tab it is the web view that sits beside the overlay.
		loadFails(guide.webView, guide.webView);
		// After a good load the overlay has gone, so the content's text shows just the two button
		// labels and the web view is visible again.
		pageLoads(guide.webView);
		assertEquals("攻略\n反馈\n", texts(guide.findViewById(android.R.id.content)));
		assertEquals(View.VISIBLE, guide.webView.getVisibility());
	}

	@Test
	public void theGuideTabsToTopButtonShowsAfterScrollingAndItsFeedbackButtonOpensTheForm() throws Exception {
		HomeGLActivity guide = openGuide();
		guide.webView.setMinimumHeight(5000); // the page's height
		// Idling lets a layout pass run with the new height, so that 600 is a scroll offset the
		// scroll view can reach.
		shadowOf(Looper.getMainLooper()).idle();
		guide.scrollView.scrollTo(0, 600);
		assertEquals(View.VISIBLE, guide.toTopImg.getVisibility());
		guide.toTopImg.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Without this call getScrollY could still report the offset from before the smooth
		// scroll's animation ended.
		guide.scrollView.computeScroll(); // the frame after the smooth scroll
		assertEquals(0, guide.scrollView.getScrollY());
		assertEquals(View.GONE, guide.toTopImg.getVisibility());
		// started, shared with HomeMineActivityTest, checks that FankuiActivity is the screen this
		// click started.
		guide.findViewById(R.id.homegl_ydwtbtn).performClick();
		started(FankuiActivity.class);
	}

	@Test
	public void aHomeRowsRuleIconOpensTheRulesPageWhichLoadsAndBackCloses() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View page = home.getTabHost().getCurrentView();
		// The home page builds its rows after setup, so the test polls until the rule icon exists
		// before clicking it.
		waitFor(() -> page.findViewById(R.id.homepage_item_guize) != null);
		page.findViewById(R.id.homepage_item_guize).performClick();
		// The rules screen is built from the very intent the click started, so it gets whatever
		// extras the home row put in.
		GuiZeShuoMingActivity rules = Robolectric.buildActivity(GuiZeShuoMingActivity.class, started(GuiZeShuoMingActivity.class)).setup().get();
		ShadowWebView web = shadowOf((WebView) rules.webView.getView());
		assertEquals("http://mobile.carservice.example/house?p=app-declaration", web.getLastLoadedUrl());
		pageLoads((WebView) rules.webView.getView());
		assertEquals(View.VISIBLE, rules.webView.getVisibility());
		assertEquals(View.GONE, rules.findViewById(R.id.gzsm_bar_layout).getVisibility());
		rules.findViewById(R.id.headlayout_leftbtn).performClick();
		assertTrue(rules.isFinishing());
		// A second rules screen, built with an empty intent and no page pushed to its history,
		// shows that the back key closes it directly.
		rules = Robolectric.buildActivity(GuiZeShuoMingActivity.class).setup().get();
		back(rules);
		assertTrue(rules.isFinishing());
	}

	@Test
	public void anH5PageLoadsItsUrlGoesBackInItsHistoryFirstAndItsBridgeDialsAndCloses() throws Exception {
		H5WebActivity h5 = openH5();
		WebView view = (WebView) h5.webView.getView();
		ShadowWebView web = shadowOf(view);
		assertEquals("http://m.housecar.example/house/h1", web.getLastLoadedUrl());
		pageLoads(view);
		// A true return means the client loaded the link itself, which the new last loaded URL
		// confirms.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://m.housecar.example/map?marketingName=x"));
		assertEquals("http://m.housecar.example/map?marketingName=x", web.getLastLoadedUrl());
		// With two entries now in the shadow's history, the back key goes back a page (one goBack
		// call) and the screen stays open.
		pageLoads(view);
		back(h5);
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(h5.isFinishing());
		H5WebActivity.JsBridge bridge = (H5WebActivity.JsBridge) web.getJavascriptInterface("telphone");
		bridge.runOnAndroidJavaScript("tel:8001");
		// The idle runs any work the bridge posted to the main thread before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The bridge turns a "tel:" string into a DIAL intent carrying the same URI, and the
		// string "finish" closes the screen.
		assertEquals("android.intent.action.DIAL tel:8001", dial.getAction() + " " + dial.getData());
		assertFalse(h5.isFinishing());
		bridge.runOnAndroidJavaScript("finish");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(h5.isFinishing());
	}

	@Test
	public void anH5LoadErrorShowsTheOverlayWhoseTapReloadsAndBackFirstHidesTheBarThenCloses() throws Exception {
		H5WebActivity h5 = openH5();
		WebView view = (WebView) h5.webView.getView();
		loadFails(view, h5.webView);
		// A fresh page start after the error brings up the progress bar, which gives the first
		// back key something to hide.
		shadowOf(view).getWebViewClient().onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
		View bar = h5.findViewById(R.id.h5web_bar_layout);
		assertEquals(View.VISIBLE, bar.getVisibility());
		back(h5);
		assertEquals(View.GONE, bar.getVisibility());
		assertFalse(h5.isFinishing());
		pageLoads(view);
		// After a good load the overlay has been removed, leaving the web view as its parent's
		// only child.
		assertEquals(1, ((ViewGroup) h5.webView.getParent()).getChildCount());
		assertEquals(View.VISIBLE, h5.webView.getVisibility());
		// With a single history entry, back now finishes the screen.
		back(h5);
		assertTrue(h5.isFinishing());
	}

	/** The H5 page the estate detail's link opens. */
	private static H5WebActivity openH5() {
		return Robolectric.buildActivity(H5WebActivity.class, new Intent().putExtra("linkUrl", "http://m.housecar.example/house/h1")).setup().get();
	}

	/**
	 * Clicking home_mine switches the tab host to the guide tab; the tab's content is an embedded
	 * activity, so the scroll view's context is the HomeGLActivity itself.
	 */
	private static HomeGLActivity openGuide() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_mine).performClick();
		return (HomeGLActivity) home.getTabHost().getCurrentView().findViewById(R.id.homegl_scrollview).getContext();
	}

	/** The page of the web view's last URL comes: it joins the history, the client hears its start and end, the screen settles. */
	private static void pageLoads(WebView view) {
		String url = shadowOf(view).getLastLoadedUrl();
		// The URL goes into the history first, so a back key handled after this load finds the
		// page there.
		shadowOf(view).pushEntryToHistory(url);
		shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		// One second of looper time also runs UI updates the callbacks posted with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The page fails to come: the error overlay shows beside the web view, hides it, and its tap reloads the page. */
	private static void loadFails(WebView view, View shown) {
		String url = shadowOf(view).getLastLoadedUrl();
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageStarted(view, url, null);
		// This is the four-argument onReceivedError with ERROR_HOST_LOOKUP, the way a failed name
		// lookup is reported.
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
		// onPageFinished still follows the error, as on a device, so the screen must keep the
		// overlay through the finish callback.
		client.onPageFinished(view, url);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The overlay is expected as child 1 of the shown view's parent, placed right after it.
		View overlay = ((ViewGroup) shown.getParent()).getChildAt(1);
		assertEquals("重新加载\n", texts(overlay));
		assertEquals(View.GONE, shown.getVisibility());
		overlay.performClick();
		// Exactly one reload shows that the tap reloaded the page once.
		assertEquals(1, shadowOf(view).getReloadInvocations());
	}

	/**
	 * Calling onKeyDown directly runs only the activity's own back handling, with no dispatch
	 * through the window.
	 */
	private static void back(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
