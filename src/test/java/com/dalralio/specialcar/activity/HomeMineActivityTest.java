/*
 * Tests the 我的 tab as the signed-in seeded user: the booking list with its footer row, what each
 * part of a booking row starts, and the coupon list behind the right header button. Rows are read
 * by joining a child view's texts with '|'. Screens the tab starts arrive through HomeActivity's
 * receiver, so started idles the looper before taking the next started activity and checking its
 * class. A booking made straight through the server appears after a pull to refresh.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;

/** The 我的 tab, signed in as u1: my bookings (a2 reviewed, a1 review due) and my coupons (q1 usable, q2 used, q3 expired). */
public class HomeMineActivityTest extends AppTest {

	@Test
	public void myBookingsShowNewestFirstAndAPullShowsANewOne() throws Exception {
		HomeMineActivity mine = openMine();
		assertEquals("徐汇云庭|专|2026-02-14 14:00|往返 | 最高100元 | 不限单数|50元加油卡|", row(mine, 0));
		assertEquals(View.GONE, mine.listView.getChildAt(0).findViewById(R.id.homemine_item_yyyllay).getVisibility()); // the gift is the 首访即送 one
		assertEquals("滨江壹号|专|评价|2026-03-01 10:30|往返 | 全额补贴 | 不限单数|精美车载香薰|50元加油卡|", row(mine, 1));
		// The third child is the footer, which closes the list.
		assertEquals("没有更多|", row(mine, 2));
		// Books through the server directly, as another client would, so only a refresh can show
		// the new booking.
		new URL("http://app.carservice.example/specialCarApply!saveApply.json?uid=u1&carId=c13&arriveDate=2026-03-05%2009:00").openStream().close();
		pull(mine.pullView);
		// Three children grow to four: the new booking, the two old ones and the footer.
		waitFor(() -> mine.listView.getChildCount() == 4);
		assertEquals("滨江壹号|评价|2026-03-05 09:00|单程 | 最高30元 | 限每日3单|精美车载香薰|50元加油卡|", row(mine, 0));
	}

	@Test
	public void aBookingOpensItsEstateItsGiftsAndItsReview() throws Exception {
		View row = openMine().listView.getChildAt(1);
		row.performClick();
		Intent estate = started(HouseDetailInfoActivity.class);
		assertEquals("h1 滨江壹号", estate.getStringExtra("houseid") + " " + estate.getStringExtra("housename"));
		row.findViewById(R.id.homemine_item_yyyllay).performClick();
		assertEquals("a1", started(GiftBespokeActivity.class).getStringExtra("id"));
		row.findViewById(R.id.homemine_item_sfjslay).performClick();
		Intent gift = started(GiftDetailActivity.class);
		assertEquals("g2 首访即送", gift.getStringExtra("id") + " " + gift.getStringExtra("headName"));
		row.findViewById(R.id.homemine_item_pjbtn).performClick();
		// The review screen gets the booking id under the houseid key.
		assertEquals("a1", started(MinePjActivity.class).getStringExtra("houseid"));
	}

	@Test
	public void myCouponsShowTheirStateOnlyAUsableOneOpensTheCouponBookingAndTheRulesOpen() throws Exception {
		HomeMineActivity mine = openMine();
		mine.rightButton.performClick();
		waitFor(() -> mine.listView.getChildCount() == 4);
		assertEquals("专|往返 | 全额补贴|立即预约|2099-12-31|凭券预约专车看房，往返全额补贴|", row(mine, 0));
		assertEquals("单程 | 最高50元|已预约|2099-12-31|已预约徐汇云庭|", row(mine, 1));
		assertEquals("往返 | 最高30元|已过期|2020-12-31|", row(mine, 2));
		// Clicked from the last row up, so the one started activity must be q1's, and nothing else
		// was started after it.
		for (int i = 2; i >= 0; i--) {
			mine.listView.getChildAt(i).findViewById(R.id.homemine_yhqitem_yybtn).performClick();
		}
		Intent booking = started(YHQBespokeActivity.class);
		assertEquals("q1 往返 | 全额补贴", booking.getStringExtra("gid") + " " + booking.getStringExtra("yhstr"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		mine.listView.getChildAt(2).findViewById(R.id.homemine_yhqitem_wenhao).performClick();
		started(GuiZeShuoMingActivity.class);
		// The left header button goes back to the booking list, where row 1 is a1 again.
		mine.leftButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(row(mine, 1).startsWith("滨江壹号|专|评价|"));
	}

	/** Signs in and opens the 我的 tab of the home screen; waits until the first page has come and settled. */
	private static HomeMineActivity openMine() throws InterruptedException {
		signIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_im).performClick();
		// The tab's activity is reached through the context of a view it inflated, since the tab
		// host hands out only the view.
		HomeMineActivity mine = (HomeMineActivity) home.getTabHost().getCurrentView().findViewById(R.id.homemine_pullview).getContext();
		waitFor(() -> mine.listView.getChildCount() == 3);
		// A further second on the clock lets the list finish its delayed steps before rows are
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return mine;
	}

	private static String row(HomeMineActivity mine, int index) {
		return texts(mine.listView.getChildAt(index)).replace('\n', '|');
	}

	/** The intent of the screen the app started next (through HomeActivity's receiver), which must be screen. */
	static Intent started(Class<?> screen) {
		// Idles first, so the receiver has run and started the screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Drags the list down by 750 px and lets go, as a user pulls to refresh. */
	private static void pull(View view) {
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		// The first 50 px move starts the drag; the next adds 750 px, a pull long enough to
		// refresh the list.
		int[] ys = {100, 150, 900, 900};
		for (int i = 0; i < 4; i++) {
			long t = SystemClock.uptimeMillis();
			// Every event uses the same time for down time and event time, at x 100.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
		}
	}
}
