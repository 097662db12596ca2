/*
 * Opens each pull-to-refresh sample screen and checks the refresh header's texts through a full
 * refresh. open first asks the package manager for the screen, so a screen missing from the
 * manifest fails, and it only creates the activity, leaving the rest of the lifecycle to the
 * caller. pullToRefresh drags the pull view 700 px with the touch helpers of
 * PullToRefreshListViewTest, checks the header's texts and then waits in refreshed for the header
 * to close. The web screen is not dragged; it checks the page its web view was given.
 */
package com.dalralio.specialcar.pullview;

import static com.dalralio.specialcar.pullview.PullToRefreshListViewTest.moveTo;
import static com.dalralio.specialcar.pullview.PullToRefreshListViewTest.touch;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalralio.specialcar.AppTest;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Each sample screen, declared in the manifest, refreshes as it opens, and the list and scroll ones on a pull. */
public class PullSampleScreensTest extends AppTest {

	private static <T extends Activity> ActivityController<T> open(Class<T> screen) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(
				RuntimeEnvironment.getApplication(), screen), 0); // throws when not declared
		return Robolectric.buildActivity(screen, intent).create();
	}

	private static PullToRefreshBase<?> pullView(Activity screen) {
		// The pull view is taken as the first child of the content view.
		return (PullToRefreshBase<?>) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Pulls the screen down past its header and waits for the refresh to end. */
	private static void pullToRefresh(PullToRefreshBase<?> pull) throws InterruptedException {
		touch(pull, MotionEvent.ACTION_DOWN, 100);
		moveTo(pull, 100, 800);
		assertTrue(texts(pull.headerLayout).startsWith("松开刷新\n")); // held past the header
		touch(pull, MotionEvent.ACTION_UP, 800);
		// Once the finger lifts past the header, the refresh starts at once.
		assertTrue(texts(pull.headerLayout).startsWith("正在刷新..."));
		refreshed(pull);
	}

	/** The header has closed and tells the time of the refresh. */
	private static void refreshed(PullToRefreshBase<?> pull) throws InterruptedException {
		waitFor(() -> !pull.isRefreshing());
		// A scroll of 0 means the header has fully closed.
		assertEquals(0, pull.getScrollY());
		assertTrue(texts(pull.headerLayout).startsWith("下拉刷新\n最后更新时间：\n"));
	}

	@Test
	public void theListScreenShowsItsRowsAndReplacesThemOnAPull() throws Exception {
		PullRefreshListViewActivity screen = open(PullRefreshListViewActivity.class).setup().get();
		waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Item 1\nItem 2\n"));
		pullToRefresh(pullView(screen));
		// The pull reloads page one in place of the rows, leaving one page of 20 rather than 40.
		assertEquals(20, screen.dataList.size()); // page 1 again, not appended
	}

	@Test
	public void theScrollScreenShowsTheTimeOfEachRefresh() throws Exception {
		PullRefreshScrollViewActivity screen = open(PullRefreshScrollViewActivity.class).setup().get();
		View content = screen.findViewById(android.R.id.content);
		waitFor(() -> texts(content).contains("刷新于"));
		pullToRefresh(pullView(screen));
	}

	/** Robolectric's web view loads nothing and takes no room, so it is not pulled here. */
	@Test
	public void theWebScreenLoadsTheGuideAndClosesItsHeader() throws Exception {
		ActivityController<PullRefreshWebViewActivity> controller = open(PullRefreshWebViewActivity.class);
		ShadowWebView web = shadowOf(controller.get().pullRefreshWebView.getRefreshableView());
		// The successful load callbacks fire just after create, before start and resume run.
		web.performSuccessfulPageLoadClientCallbacks();
		controller.start().postCreate(null).resume().visible();
		// Fetches the URL the web view was given and checks that page carries 看房攻略.
		try (InputStream page = new URL(web.getLastLoadedUrl()).openStream()) {
			assertTrue(new String(page.readAllBytes(), UTF_8).contains("看房攻略"));
		}
		refreshed(controller.get().pullRefreshWebView);
	}
}
