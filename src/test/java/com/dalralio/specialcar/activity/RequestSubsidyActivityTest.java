/*
 * Tests the subsidy request list and how it leads to the form. The list shows each estate with its
 * request count and reloads on a pull from the top. The request button goes straight to
 * SubsidyActivity for a signed-in user. Otherwise it first sends the user through WXEntryActivity
 * and waits for the success broadcast. The second test checks that a destroyed list no longer
 * reacts to that broadcast.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

public class RequestSubsidyActivityTest extends FormScreens {

	/** A finger pulling the list down from its top. */
	static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 100, moves in 50 px steps from 150 to 900, and lifts there,
		// 800 px below where it started.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		for (int y = 150; y <= 900; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, 900, 0));
	}

	@Test
	public void theListCountsRequestsRefreshesAndSignsInBeforeTheForm() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup(); // the launcher, which takes the WeChat code
		RequestSubsidyActivity list = Robolectric.buildActivity(RequestSubsidyActivity.class).setup().get();
		View rows = list.pullRefreshView.getRefreshableView();
		waitFor(() -> texts(rows).equals("[上海] 滨江壹号\n2\n[上海] 徐汇云庭\n1\n没有更多\n"));
		// A second of looper time lets the first load settle before the list is pulled.
		idle(1000);

		get("http://app.housecar.example/requestSubsidy!save.json?uid=u2&houseName=" + URLEncoder.encode("莘庄花园", "UTF-8"));
		pullDown(list.findViewById(R.id.rsub_pullview));
		waitFor(() -> texts(rows).equals("[上海] 滨江壹号\n2\n[上海] 徐汇云庭\n1\n[上海] 莘庄花园\n1\n没有更多\n"));

		tap(list, R.id.rsub_butiebtn);
		Intent wechat = started();
		assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
		Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
		// WXEntryActivity, built from the started intent, sends the success broadcast. The list
		// then starts the form, and half a second of looper time is run before that start is
		// checked.
		waitFor(() -> sent("com.dalralio.wxc.success"));
		idle(500);
		assertEquals(SubsidyActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void aSignedInUserGoesStraightToTheForm() throws Exception {
		signIn();
		ActivityController<RequestSubsidyActivity> list = Robolectric.buildActivity(RequestSubsidyActivity.class).setup();
		tap(list.get(), R.id.rsub_butiebtn);
		assertEquals(SubsidyActivity.class.getName(), started().getComponent().getClassName());
		// Once closed, the list no longer answers a sign-in made on another screen.
		list.pause().stop().destroy();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dalralio.wxc.success"));
		idle(1000);
		assertNull(started());
	}
}
