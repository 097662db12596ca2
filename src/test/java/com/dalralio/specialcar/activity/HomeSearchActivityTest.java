/*
 * Drives the home search screen under Robolectric. Each test reaches the screen by tapping the
 * home page's search button, then builds the activity from the intent that tap started. It types
 * into the field and waits on the list adapter, which fills only after the server answers. The
 * tests check the red highlight on matching names, the detail intent a row click starts, the clear
 * button, the message for no results, and the toast shown when the server fails.
 */
package com.dalralio.specialcar.activity;

import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeSearchActivityTest extends AppTest {

	HomeSearchActivity search;
	EditText field;
	ListView list;

	@Before
	public void openSearchFromTheHomeTab() throws InterruptedException {
		// The click only queues an intent, and next() polls for it, so the search screen is built
		// with whatever extras the home page put in that intent.
		HomePageActivityTest.openHome().findViewById(R.id.homepage_searchbtn).performClick();
		search = Robolectric.buildActivity(HomeSearchActivity.class, next()).setup().get();
		field = search.findViewById(R.id.homesearch_edit);
		list = search.findViewById(R.id.homesearch_listview);
	}

	/**
	 * Builds the row at index afresh from the adapter, with no view to recycle, and reads its name
	 * as a Spanned; the cast fails if the adapter sets plain text.
	 */
	Spanned name(int index) {
		return (Spanned) ((TextView) list.getAdapter().getView(index, null, list).findViewById(R.id.search_listitem_name)).getText();
	}

	@Test
	public void aKeywordListsMarkedMatchesThatOpenTheirDetailAndTheFieldClearsEmptiesAndCloses() throws InterruptedException {
		field.setText("花园");
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("莘庄花园\n闵行区莘松路300号\n", texts(list.getAdapter().getView(0, null, list)));
		Spanned name = name(0);
		// The range 0 to 4 covers all of 莘庄花园, and the keyword 花园 sits at characters 2 to 4, so
		// exactly one span is expected there.
		ForegroundColorSpan mark = name.getSpans(0, 4, ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, mark.getForegroundColor());
		assertEquals(2, name.getSpanStart(mark));
		assertEquals(4, name.getSpanEnd(mark));
		shadowOf(list).performItemClick(0);
		Intent detail = next();
		assertEquals(HouseDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("h3", detail.getStringExtra("houseid"));
		assertEquals("莘庄花园", detail.getStringExtra("housename"));

		// Clearing takes effect at once: the text, the list and the clear icon are checked without
		// any wait.
		search.findViewById(R.id.homesearch_delimg).performClick();
		assertEquals("", field.getText().toString());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.INVISIBLE, search.findViewById(R.id.homesearch_delimg).getVisibility());
		field.setText("不存在的楼盘");
		waitFor(() -> search.findViewById(R.id.homesearch_bgtxt).getVisibility() == View.VISIBLE);
		assertEquals("没有找到相关楼盘\n", texts(search.findViewById(R.id.homesearch_bgtxt)));
		search.findViewById(R.id.homesearch_finish).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void aFailedSearchShowsTheToastAndAMatchOnTheAddressMarksNothing() throws InterruptedException {
		// put returns the previous value, kept so that the estate data can be put back before the
		// second search.
		Object estates = HomePageActivityTest.serverData().put("estates", "broken"); // the server now answers 500
		field.setText("花园");
		waitFor(() -> "网络太差啦，稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, search.findViewById(R.id.homesearch_bgtxt).getVisibility());

		HomePageActivityTest.serverData().put("estates", estates);
		field.setText("南京西路");
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("静安公馆", name(0).toString());
		// 南京西路 matches only the address line, so the name has no span anywhere in it.
		assertEquals(0, name(0).getSpans(0, 4, ForegroundColorSpan.class).length);
	}
}
