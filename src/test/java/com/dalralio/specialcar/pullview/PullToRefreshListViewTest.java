/*
 * Builds a PullToRefreshListView of 30 rows in a bare activity, with scroll loading on, and counts
 * pull-down and pull-up refreshes in downs and ups. touch, moveTo and drag make finger events at x
 * 300, moving in ten even steps, and the pull sample tests reuse them. settle runs 500 ms of main
 * looper time so scroll animations end. The tests cover the header threshold, one refresh at a
 * time, loading at the end of the list and refreshes started from code.
 */
package com.dalralio.specialcar.pullview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalralio.specialcar.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

/** The rules of the pull-to-refresh list that the list screens rest on. */
public class PullToRefreshListViewTest extends AppTest {

	private PullToRefreshListView view;
	/**
	 * Counts of onPullDownToRefresh and onPullUpToRefresh calls, reset for each test since JUnit
	 * makes a new instance.
	 */
	private int downs, ups;

	static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, so every event carries the real uptime.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 300, y, 0));
	}

	static void moveTo(View v, float from, float to) {
		for (int i = 1; i <= 10; i++) {
			// Even steps: from 100 to 300 the moves land at 120, 140 and so on up to 300.
			touch(v, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10);
		}
	}

	/** A finger put down at from, moved to to, and lifted. */
	public static void drag(View v, float from, float to) {
		touch(v, MotionEvent.ACTION_DOWN, from);
		moveTo(v, from, to);
		touch(v, MotionEvent.ACTION_UP, to);
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullToRefreshListView(activity);
		view.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, Collections.nCopies(30, "row")));
		// Scroll loading must be on for a pull at the end of the list to call onPullUpToRefresh.
		view.setScrollLoadEnabled(true);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh() {
				downs++;
			}

			public void onPullUpToRefresh() {
				ups++;
			}
		});
		activity.setContentView(view);
		settle();
	}

	@Test
	public void aPullPastTheHeaderRefreshesOnceAndAShortOneNot() {
		drag(view, 100, 300); // 72 px of a 120 px header
		settle();
		assertEquals(0, downs);
		assertEquals(0, view.getScrollY());

		touch(view, MotionEvent.ACTION_DOWN, 100);
		moveTo(view, 100, 300);
		assertEquals("下拉刷新\n", texts(view.headerLayout));
		moveTo(view, 300, 800);
		assertEquals("松开刷新\n", texts(view.headerLayout));
		touch(view, MotionEvent.ACTION_UP, 800);
		assertEquals("正在刷新...\n", texts(view.headerLayout));
		// A second pull while refreshing starts nothing new, so downs stays at 1.
		drag(view, 100, 800); // again while refreshing
		settle();
		assertEquals(1, downs);
		// While refreshing the header stays open, scrolled up by its full height.
		assertEquals(-view.headerHeight, view.getScrollY());
	}

	@Test
	public void theEndLoadsOnceAtATimeAndNoMoreWithoutMoreData() {
		drag(view, 1000, 100);
		settle();
		// The second drag comes while the first load still runs, so it is left out.
		drag(view, 1000, 100);
		settle();
		assertEquals(1, ups);
		assertEquals("正在加载...\n", texts(view.getFooterLoadingLayout()));

		view.setHasMoreData(false);
		// With no more data, completing the load shows 没有更多 and later pulls at the end start
		// nothing.
		view.onPullUpRefreshComplete();
		settle();
		drag(view, 1000, 100);
		settle();
		assertEquals(1, ups);
		assertEquals("没有更多\n", texts(view.getFooterLoadingLayout()));
		// Position 30 is the footer after the 30 rows, and it is disabled.
		assertFalse(view.getRefreshableView().getAdapter().isEnabled(30)); // a tap on it does nothing
	}

	@Test
	public void aRefreshFromCodeWhileALoadRunsOrAsARefreshEndsIsLeftOut() {
		drag(view, 1000, 100);
		settle();
		// startRefresh while a pull-up load runs is ignored.
		view.startRefresh();
		settle();
		assertEquals(0, downs); // not both at once: their pages would mix

		view.onPullUpRefreshComplete();
		settle();
		view.startRefresh();
		settle();
		view.onPullDownRefreshComplete();
		view.startRefresh();
		settle();
		assertEquals(1, downs);
		assertEquals(0, view.getScrollY()); // the header closed
	}
}
