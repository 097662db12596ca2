/*
 * Provides helpers that the other screen tests share: opening the estate detail, taking the next
 * started intent, running the main looper, reading the last popup, dragging a view, and posting
 * reviews straight to the server over HTTP. It also tests the detail screen with them. A detail
 * counts as ready only once its comment count text is filled and one more second of looper time
 * has run. Reviews added through review() change the server's data, and the detail shows them only
 * after a pull to refresh or a new open.
 */
package com.dalralio.specialcar.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;
import com.dalralio.specialcar.pullview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import stubserver.StubServer;

public class HouseDetailInfoActivityTest extends AppTest {

	/** Starts the app and taps the home list's row (1 = 滨江壹号), which opens that estate's detail. */
	public static HouseDetailInfoActivity openFromHome(int row) throws InterruptedException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) home.getLocalActivityManager().getActivity("homepage")
				.findViewById(R.id.homepage_pullview)).getRefreshableView();
		// getChildAt only returns rows that are laid out, so this waits for the server's rows
		// (each shows 立即预约) before tapping one; row serves as both the position and the id.
		waitFor(() -> texts(rows).contains("立即预约"));
		rows.performItemClick(rows.getChildAt(row), row, row);
		return shown(Robolectric.buildActivity(HouseDetailInfoActivity.class, next()).setup().get());
	}

	static HouseDetailInfoActivity open(String houseId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailInfoActivity.class).putExtra("houseid", houseId);
		return shown(Robolectric.buildActivity(HouseDetailInfoActivity.class, intent).setup().get());
	}

	private static HouseDetailInfoActivity shown(HouseDetailInfoActivity detail) throws InterruptedException {
		// A non-empty count means the comments answer has arrived; the extra second of looper time
		// runs whatever the screen still has posted.
		waitFor(() -> detail.commentCountText.length() > 0);
		idleSeconds(1);
		return detail;
	}

	public static Intent next() throws InterruptedException {
		// The one-element array lets the lambda hand back the intent it polled.
		// getNextStartedActivity takes each intent off the queue, so successive calls return
		// successive starts.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	public static void idleSeconds(int seconds) {
		// Advances the paused main looper's clock and runs every task due within that time,
		// including delayed posts and scroll animations.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The message of the confirm dialog (ToastUtil.showConfirmDialog) shown last. */
	public static String dialog() {
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// With no popup ever shown it returns an empty string, so callers can compare with equals
		// without a null check.
		return shown == null ? "" : texts(shown.getContentView());
	}

	/**
	 * A finger moves dy pixels over the view, slowly enough not to fling, and lifts. It starts a
	 * quarter down the view: on the detail, the estate's car list (a list in the header) keeps the
	 * drags that start on it.
	 */
	static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 4f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 100 ms apart spread dy evenly; for dy = -1500 each step moves 150 px up and
		// the last one lands at y + dy. The up comes a full second later at the same point, so the
		// lift has almost no speed.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
		idleSeconds(1);
	}

	/** Another customer (phone 1380000nnnn) books car c13 of 滨江壹号 with an SMS code and reviews it. */
	static void review(int n, boolean good) throws IOException {
		// For n = 1 the number is 13800001001; n from 1 to 8999 keeps it at eleven digits and
		// different for each n.
		String mobile = "1380000" + (1000 + n);
		// The code must be requested first, because saveApply is sent the code that
		// StubServer.smsCode holds for this same mobile.
		call("sms!smsCode.json?mobile=" + mobile);
		String saved = call("specialCarApply!saveApply.json?carId=c13&name=n&arriveDate=x&mobile=" + mobile
				+ "&c_verification=" + StubServer.smsCode(mobile));
		// The regex pulls the giftId value out of the saveApply answer and sends it as the booking
		// id. If the answer has no giftId, replaceAll leaves it unchanged and the whole answer is
		// sent.
		call("specialCarApply!addComment.json?commentContent=review" + n + "&commentType=" + good
				+ "&id=" + saved.replaceAll(".*\"giftId\":\"(\\w+)\".*", "$1"));
	}

	private static String call(String path) throws IOException {
		// HttpURLConnection throws IOException for an error status, and try-with-resources closes
		// the stream on every path.
		try (InputStream in = new URL("http://app.carservice.example/" + path).openStream()) {
			return new String(in.readAllBytes(), UTF_8);
		}
	}

	@Test
	public void detailShowsTheEstateItsCarsAndCommentsFiltersBadOnesAndRefreshesOnPull() throws Exception {
		HouseDetailInfoActivity detail = openFromHome(1);
		String header = texts(detail.listView);
		for (String shown : new String[] { "滨江壹号\n在售\n68000", "住宅", "楼盘详情\n精美车载香薰\n50元加油卡\n",
				"400-555-0100 转 8001", "浦东新区滨江大道100号\n3\n2\n", "专\n往返 | 全额补贴 | 不限单数\n专车往返接送，全额补贴\n5\n预约",
				"单程 | 最高50元 | 仅限首单\n0\n预约", "限每日3单\n充足\n预约", "（2）\n只看差评" }) {
			// The fragment is passed as the message, so a failure names the piece that is missing.
			assertTrue(shown, header.contains(shown));
		}
		// Waits until the image view holds a bitmap that Robolectric records as decoded from a
		// path, meaning the estate picture has loaded.
		waitFor(() -> shadowOf(((BitmapDrawable) detail.detailImg.getDrawable()).getBitmap()).getCreatedFromPath() != null); // the estate's picture, from the image host
		// texts() reads only the views that exist, so the list is dragged up 1500 px to bring the
		// comment rows into layout.
		drag(detail.listView, -1500);
		assertTrue(texts(detail.listView).contains("王先生\n服务不错，看房很方便。\n李女士\n等了半小时司机才到。"));

		// chapingBtn switches to bad reviews only: the count drops to （1） and the button's label
		// becomes 查看全部.
		detail.chapingBtn.performClick();
		waitFor(() -> texts(detail.listView).contains("（1）\n查看全部\n李女士\n等了半小时司机才到。\n"));
		assertFalse(texts(detail.listView).contains("王先生"));

		// The new bad review from 13800001001 is now on the server but not on screen. Dragging
		// back to the top lets the pull on pullRefreshView start a refresh.
		review(1, false);
		drag(detail.listView, 3000);
		drag(detail.pullRefreshView, 800);
		// The figure after the address goes from 3 to 4 with the one new booking.
		waitFor(() -> texts(detail.listView).contains("浦东新区滨江大道100号\n4\n"));
		// The bad-only filter survives the refresh, giving 2 bad reviews; tapping again shows all
		// three.
		waitFor(() -> detail.commentCountText.getText().toString().equals("（2）"));
		detail.chapingBtn.performClick();
		waitFor(() -> detail.commentCountText.getText().toString().equals("（3）"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndBackToTopReturns() throws Exception {
		// Eleven new reviews plus the two already there make 13, one more than a page of 10 can
		// hold. So the first open shows 10 rows, and reaching the end loads the other 3.
		for (int n = 1; n <= 11; n++) {
			review(n, true);
		}
		HouseDetailInfoActivity detail = open("h1");
		assertEquals("（13）", detail.commentCountText.getText().toString());
		assertEquals(10, detail.commentAdapter.getCount());
		drag(detail.listView, -6000);
		waitFor(() -> detail.commentAdapter.getCount() == 13);
		drag(detail.listView, -6000);
		// The second drag reaches the end again with no further page, so the list ends with 没有更多.
		assertTrue(texts(detail.listView).contains("李女士\n等了半小时司机才到。\n没有更多"));

		assertEquals(View.VISIBLE, detail.toTopImg.getVisibility());
		detail.toTopImg.performClick();
		// Three seconds of looper time let the scroll to the top finish; back at the top, the
		// button is hidden again.
		idleSeconds(3);
		assertEquals(0, detail.listView.getFirstVisiblePosition());
		assertEquals(View.GONE, detail.toTopImg.getVisibility());
	}

	@Test
	public void detailDialsAndOpensItsPagesAndGifts() throws Exception {
		HouseDetailInfoActivity detail = open("h1");
		detail.findViewById(R.id.detailinfo_telbtn).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The header's 400-555-0100 转 8001 becomes digits only, with the extension after a comma
		// in the tel: URI.
		assertEquals("tel:4005550100,8001", dial.getDataString());
		detail.findViewById(R.id.detailinfo_detailbtn).performClick();
		assertEquals("http://m.housecar.example/house/h1?app=detailinfo", next().getStringExtra("linkUrl"));
		detail.findViewById(R.id.detailinfo_dwbtn).performClick();
		assertTrue(next().getStringExtra("linkUrl").contains("longitude=121.5050&latitude=31.2390"));
		detail.applyBtn.performClick();
		Intent gift = next();
		assertEquals("g1 预约有礼", gift.getStringExtra("id") + " " + gift.getStringExtra("headName"));
		detail.findViewById(R.id.detailinfo_shoufanglibtn).performClick();
		gift = next();
		assertEquals("g2 首访即送", gift.getStringExtra("id") + " " + gift.getStringExtra("headName"));
		// The 首访即送 intent carries gift g2, and a page built from it loads 50元加油卡, the same gift
		// the header lists.
		GiftDetailActivity page = Robolectric.buildActivity(GiftDetailActivity.class, gift).setup().get();
		waitFor(() -> texts(page.getWindow().getDecorView()).contains("50元加油卡"));
	}

	@Test
	public void anEstateWithoutPriceOrFirstVisitGiftShowsSo() throws Exception {
		HouseDetailInfoActivity detail = open("h4");
		String header = texts(detail.listView);
		assertTrue(header, header.contains("尾盘\n价格待定\n别墅"));
		assertTrue(header.contains("楼盘详情\n定制雨伞\n")); // the 预约有礼 line
		// h4 has only one gift line, so the first-visit row is gone entirely rather than left
		// empty.
		assertEquals(View.GONE, detail.firstGiftLayout.getVisibility()); // no 首访即送 line
		assertTrue(header.contains("往返 | 全额补贴 | 限每日1单"));
		assertTrue(header.contains("单程 | 最高50元 | 不限单数"));
	}

	@Test
	public void anUnknownEstateStillListsItsComments() throws Exception {
		HouseDetailInfoActivity detail = open("h9");
		// Even for an unknown estate the count text gets filled, which lets shown() return; the
		// address simply stays empty.
		assertEquals("（0）", detail.commentCountText.getText().toString());
		assertEquals("", detail.addressText.getText().toString());
	}
}
