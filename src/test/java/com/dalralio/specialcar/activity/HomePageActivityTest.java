/*
 * Tests the home tab against the stub server: the first page of estates, pull-to-refresh and
 * paging, the four filter tabs and their popup, the back-to-top button, what a row starts and the
 * header buttons. Tests reach the server's live data through serverData and change it while the
 * app runs, so the next request sees the change. Touches are given as slow drags that end held
 * still. settle runs the looper clock two seconds on, so the list's delayed steps finish before
 * anything is checked. row builds a fresh row view from the adapter, so rows off screen can be
 * read too.
 */
package com.dalralio.specialcar.activity;

import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomePageActivityTest extends AppTest {

	/**
	 * Set by each test from openHome; the helpers below read it.
	 */
	HomePageActivity page;

	/** Launches the app and returns its home tab once page 1 is shown. */
	static HomePageActivity openHome() throws InterruptedException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The home tab is an activity of HomeActivity's LocalActivityManager, kept under the tag
		// "homepage".
		HomePageActivity page = (HomePageActivity) home.getLocalActivityManager().getActivity("homepage");
		// Waits for the first page, then lets its refresh finish.
		waitFor(() -> page.adapter.getCount() > 0);
		settle();
		return page;
	}

	/** Lets the clock run on, so the list's delayed steps (end of a refresh) take place. */
	static void settle() {
		// Advances the paused looper's clock, running the delayed posts that fall within the two
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** A finger drag on view from y to y, held still before it is lifted (no fling). */
	static void drag(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, from, 0));
		// Ten moves 20 ms apart, each a tenth of the way; a drag from 1000 to 300 steps by 70 px.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 300, from + (to - from) * i / 10, 0));
		}
		// The finger is lifted 800 ms after the last move and at the same place, so no speed is
		// left for a fling; settle then runs the list's delayed steps.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 300, to, 0));
		settle();
	}

	/** The stub server's live data (held by the class loader that started it). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> serverData() {
		// The server's classes come from another class loader than this test's. StubServer's seed
		// field is therefore found through the loader of the reset object the server leaves in the
		// system properties under stubserver.control. The map returned is the live data.
		Object reset = ((Map<?, ?>) System.getProperties().get("stubserver.control")).get("reset");
		return (Map<String, Object>) ReflectionHelpers.getStaticField(
				ReflectionHelpers.loadClass(reset.getClass().getClassLoader(), "stubserver.StubServer"), "seed");
	}

	/** Seven more estates in 上海 (copies of h3), so the city has 11: two pages of 10. */
	@SuppressWarnings("unchecked")
	static void sevenMoreEstates() {
		List<Map<String, Object>> estates = (List<Map<String, Object>>) serverData().get("estates");
		for (int i = 0; i < 7; i++) {
			// Each copy is a new top-level map built from h3's, a shallow copy, with its own id x0
			// to x6 and name 新盘0 to 新盘6. The copies go after the city's 4 estates, making 11.
			Map<String, Object> estate = new LinkedHashMap<>(estates.get(2));
			estate.put("id", "x" + i);
			estate.put("marketingName", "新盘" + i);
			estates.add(estate);
		}
	}

	String row(int index) {
		// A null convertView makes the adapter build a new row, which also works for rows not on
		// screen.
		return texts(page.adapter.getView(index, null, page.listView));
	}

	/** The names of the listed estates, in order, space-separated. */
	String names() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < page.adapter.getCount(); i++) {
			// The first text of a row is its estate name.
			names.append(row(i).split("\n")[0]).append(' ');
		}
		return names.toString().trim();
	}

	void scrollToEnd() {
		ListView list = page.listView;
		// Drags up until the last position is visible, at most 20 times, so a list that never ends
		// still stops.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(page.pullRefreshListView, 1000, 300);
		}
	}

	void pick(int tab, int position) {
		page.findViewById(tab).performClick();
		// The popup must be open before its list is read.
		assertTrue(page.popupWindow.isShowing());
		ListView choices = page.popupWindow.getContentView().findViewById(R.id.newfun_pop_listview);
		shadowOf(choices).performItemClick(position);
		// Runs what the choice posted, such as the filtered request.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeTabShowsPageOneWithEachRowsDetailsAndImage() throws InterruptedException {
		page = openHome();
		assertEquals("滨江壹号 徐汇云庭 莘庄花园 静安公馆", names());
		// Row 0 carries both gift labels and a price; row 3 shows the no-price text in place of a
		// price, and only one gift label.
		assertEquals("滨江壹号\n68000\n浦东新区滨江大道100号\n3\n2\n预约有礼\n首访即送\n"
				+ "专\n往返 | 全额补贴 | 不限单数\n5\n立即预约\n3\n查看全部\n", row(0));
		assertEquals("静安公馆\n价格待定\n静安区南京西路400号\n0\n0\n预约有礼\n"
				+ "专\n往返 | 全额补贴 | 限每日1单\n2\n立即预约\n2\n查看全部\n", row(3));
		// Row 2's one-way subsidy row ends with the booking button, with no 查看全部 after it.
		assertTrue(row(2).endsWith("\n单程 | 最高20元 | 仅限首单\n10\n立即预约\n"));
		// The banner keeps its 320:125 ratio on the 720 px screen, and the background 154 dp more.
		assertEquals(281, page.findViewById(R.id.homepage_bannerlayout).getLayoutParams().height);
		// 281 is 720 × 125 / 320 = 281.25 taken as an int; 308 px is 154 dp at density 2.
		assertEquals(281 + 308, page.bgLayout.getLayoutParams().height);
		ImageView image = page.listView.getChildAt(1).findViewById(R.id.homepage_item_img);
		// An 80 px wide bitmap marks the row's picture as loaded from the server.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 80);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pullingDownReloadsPageOneAndScrollingLoadsTheNextUntilTheLast() throws InterruptedException {
		sevenMoreEstates();
		page = openHome();
		// Page one holds 10 of the 11 estates.
		assertEquals(10, page.adapter.getCount());
		((List<Map<String, Object>>) serverData().get("estates")).get(0).put("marketingName", "滨江壹号二期");
		// A downward drag at the top reloads page one, which shows the new name and still holds 10
		// rows: the rows were replaced, not added to.
		drag(page.pullRefreshListView, 100, 1000);
		waitFor(() -> row(0).startsWith("滨江壹号二期"));
		assertEquals(10, page.adapter.getCount());

		// Reaching the end asks for page two, which holds only 新盘6.
		scrollToEnd();
		waitFor(() -> page.adapter.getCount() == 11);
		settle();
		assertEquals("新盘6", row(10).split("\n")[0]);
		// The footer then says there is no more, and a further drag asks for nothing.
		assertEquals("没有更多\n", texts(page.pullRefreshListView.getFooterLoadingLayout()));
		drag(page.pullRefreshListView, 1000, 300);
		assertEquals(11, page.adapter.getCount());
	}

	@Test
	public void districtPriceAndLayoutPicksFilterTheListAndShowOnTheirTab() throws InterruptedException {
		page = openHome();
		// District choice 1 filters the list; choice 0 of each tab removes its filter and restores
		// the tab's label.
		pick(R.id.homepage_tiplayout1, 1);
		assertEquals("浦东新区\n", texts(page.ivHouseListTip1));
		waitFor(() -> names().equals("滨江壹号"));
		assertFalse(page.popupWindow.isShowing());
		pick(R.id.homepage_tiplayout1, 0);
		assertEquals("区域\n", texts(page.ivHouseListTip1));
		waitFor(() -> page.adapter.getCount() == 4);

		pick(R.id.homepage_tiplayout2, 2);
		assertEquals("3-5万\n", texts(page.ivHouseListTip2));
		waitFor(() -> names().equals("莘庄花园"));
		pick(R.id.homepage_tiplayout2, 0);
		waitFor(() -> page.adapter.getCount() == 4);

		// Layout choice 5, the last, matches only 静安公馆.
		pick(R.id.homepage_tiplayout3, 5);
		assertEquals("5室及以上\n", texts(page.ivHouseListTip3));
		waitFor(() -> names().equals("静安公馆"));
	}

	@Test
	public void moreFilterPicksLineStationTypeAndStatusThenResets() throws InterruptedException {
		page = openHome();
		page.findViewById(R.id.homepage_tiplayout4).performClick();
		View popup = page.popupWindow.getContentView();
		ListView choices = popup.findViewById(R.id.newfun_pop_list2);
		// The stations list beside the lines list fills once a line is picked; its first entry is
		// the no-limit one, hence 4 rows for a line with three stations.
		ListView stations = popup.findViewById(R.id.newfun_pop_list3);
		shadowOf(choices).performItemClick(1);
		waitFor(() -> stations.getAdapter().getCount() == 4);
		assertEquals(View.VISIBLE, stations.getVisibility());
		assertEquals("徐家汇\n", texts(stations.getAdapter().getView(2, null, stations)));
		shadowOf(stations).performItemClick(2);
		// leixing and zhuangtai switch the same choices list to types and to statuses; each pick
		// is kept until baocun confirms them all.
		page.leixing.performClick();
		assertEquals("住宅\n", texts(choices.getAdapter().getView(1, null, choices)));
		shadowOf(choices).performItemClick(1);
		page.zhuangtai.performClick();
		assertEquals("热销\n", texts(choices.getAdapter().getView(2, null, choices)));
		shadowOf(choices).performItemClick(2);
		page.baocun.performClick();
		waitFor(() -> names().equals("徐汇云庭"));
		// The tab's label gets the number of conditions picked: line and station count as one,
		// then type and status, which makes 3.
		assertEquals("更多\n3\n", texts(page.ivHouseListTip4));

		page.findViewById(R.id.homepage_tiplayout4).performClick();
		// chongzhi clears every choice and hides the stations; baocun then lists all four estates
		// again and drops the count.
		page.chongzhi.performClick();
		assertEquals(View.GONE, stations.getVisibility());
		page.baocun.performClick();
		waitFor(() -> page.adapter.getCount() == 4);
		assertEquals("更多\n", texts(page.ivHouseListTip4));

		// A line picked and left unconfirmed is dropped on reopening, with its stations.
		page.findViewById(R.id.homepage_tiplayout4).performClick();
		shadowOf(choices).performItemClick(2);
		String line2 = "不限\n静安寺\n人民广场\n陆家嘴\n";
		waitFor(() -> texts(stations).equals(line2));
		shadowOf(stations).performItemClick(3);
		page.baocun.performClick();
		waitFor(() -> names().equals("滨江壹号"));
		page.findViewById(R.id.homepage_tiplayout4).performClick();
		shadowOf(choices).performItemClick(1);
		waitFor(() -> texts(stations).equals("不限\n莘庄\n徐家汇\n人民广场\n"));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.findViewById(R.id.homepage_tiplayout4).performClick();
		// Settling lays the reopened lists out, so marked can read their children.
		settle();
		// The confirmed line, its stations and its station come back as marked.
		assertEquals("2号线\n", marked(choices));
		assertEquals(line2, texts(stations));
		assertEquals("陆家嘴\n", marked(stations));
		page.baocun.performClick();
		waitFor(() -> names().equals("滨江壹号"));
	}

	/** The texts of the list's shown rows that are in the picked colour. */
	static String marked(ListView list) {
		StringBuilder marked = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = list.getChildAt(i).findViewById(R.id.newfunpop_item_txt);
			// Only laid-out children are read, and a row counts as picked when its text has the
			// zcmaincheng colour.
			if (row.getCurrentTextColor() == list.getContext().getColor(R.color.zcmaincheng)) {
				marked.append(row.getText()).append('\n');
			}
		}
		return marked.toString();
	}

	@Test
	public void backToTopAndTheRowsOpenDetailBookingAndRules() throws InterruptedException {
		signIn();
		page = openHome();
		ListView list = page.listView;
		View row = null;
		// Drags up 400 px at a time, at most ten times, until a shown row starts with 莘庄花园.
		for (int i = 0; i < 10 && row == null; i++) {
			drag(page.pullRefreshListView, 1000, 600);
			for (int c = 0; c < list.getChildCount(); c++) {
				if (texts(list.getChildAt(c)).startsWith("莘庄花园")) {
					row = list.getChildAt(c);
				}
			}
		}
		// By then the list is scrolled far enough for the back-to-top image to show.
		assertEquals(View.VISIBLE, page.toTopImage.getVisibility());
		row.findViewById(R.id.homepage_item_yybtn).performClick();
		Intent booking = next();
		assertEquals(ZCBespokeActivity.class.getName(), booking.getComponent().getClassName());
		// The booking screen gets the row's car id, c31, under spokeid.
		assertEquals("c31", booking.getStringExtra("spokeid"));
		row.findViewById(R.id.homepage_item_guize).performClick();
		assertEquals(GuiZeShuoMingActivity.class.getName(), next().getComponent().getClassName());
		// A click on the row itself opens the estate's detail screen with h3 and its name.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent detail = next();
		assertEquals(HouseDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("h3", detail.getStringExtra("houseid"));
		assertEquals("莘庄花园", detail.getStringExtra("housename"));

		// Back to top scrolls to the first row and hides the image again.
		page.toTopImage.performClick();
		settle();
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(View.GONE, page.toTopImage.getVisibility());
	}

	@Test
	public void aFailedNextPageShowsTheToastAndIsAskedForAgain() throws InterruptedException {
		sevenMoreEstates();
		page = openHome();
		// Replacing the estates with a string makes the server fail; the old list is kept so it
		// can be put back.
		Object estates = serverData().put("estates", "broken"); // the server now answers 500
		scrollToEnd();
		waitFor(() -> "网络太差啦，稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		// The failed page adds nothing, and a later drag at the end asks for page two again.
		assertEquals(10, page.adapter.getCount());
		serverData().put("estates", estates);
		drag(page.pullRefreshListView, 1000, 300);
		waitFor(() -> page.adapter.getCount() == 11);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void filterCodesThatFailedAreFetchedAgainByThePullDown() throws InterruptedException {
		Object prices = serverData().put("prices", "broken");
		page = openHome();
		page.findViewById(R.id.homepage_tiplayout2).performClick();
		// Prices failed while the app started, so the price tab opens no popup.
		assertFalse(page.popupWindow.isShowing());
		serverData().put("prices", prices);
		((List<Map<String, Object>>) serverData().get("estates")).get(1).put("marketingName", "徐汇云庭二期");
		// The pull fetches the missing codes and then page one, which the renamed row shows.
		drag(page.pullRefreshListView, 100, 1000);
		waitFor(() -> row(1).startsWith("徐汇云庭二期")); // the codes, then the list
		settle();
		pick(R.id.homepage_tiplayout2, 3);
		// Price choice 3 now works and matches two estates.
		waitFor(() -> names().equals("滨江壹号 徐汇云庭二期"));
	}

	@Test
	public void backKeyClosesThePopupDroppingUnconfirmedChoicesThenAsksBeforeExit() throws InterruptedException {
		page = openHome();
		page.findViewById(R.id.homepage_tiplayout4).performClick();
		ListView choices = page.popupWindow.getContentView().findViewById(R.id.newfun_pop_list2);
		ListView stations = page.popupWindow.getContentView().findViewById(R.id.newfun_pop_list3);
		shadowOf(choices).performItemClick(2);
		waitFor(() -> stations.getAdapter().getCount() == 4);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(page.popupWindow.isShowing());
		page.findViewById(R.id.homepage_tiplayout4).performClick();
		assertEquals(View.GONE, stations.getVisibility());
		assertEquals(choices.getContext().getColor(R.color.zcmaincheng), ((TextView) choices.getAdapter().getView(0, null, choices).findViewById(R.id.newfunpop_item_txt)).getCurrentTextColor());
		assertEquals(choices.getContext().getColor(R.color.zcmainhei36), ((TextView) choices.getAdapter().getView(2, null, choices).findViewById(R.id.newfunpop_item_txt)).getCurrentTextColor());
		// The first back closes the reopened popup; only the second one reaches the exit toast.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void headerButtonsCallTheDevelopersAndTellOfOtherCities() throws InterruptedException {
		page = openHome();
		page.findViewById(R.id.homepage_hhkfsbtn).performClick();
		assertEquals(RequestSubsidyActivity.class.getName(), next().getComponent().getClassName());
		page.findViewById(R.id.homepage_top_rightbtn).performClick();
		// The message shows in a window of its own, read here as the last one in
		// WindowManagerGlobal's list.
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		assertTrue(texts(windows.get(windows.size() - 1)).contains("其他城市即将开通，敬请期待~"));
	}
}
