/*
 * Tests the two gift screens against the stub server's data. Each screen is started with the
 * extras a booking row passes. The test then waits until the server's picture has replaced the
 * placeholder, read as a bitmap size, before checking the screen's texts from the root view down
 * and that the back button finishes the screen. An id the server does not know gives the network
 * toast and leaves the name empty.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The gift screens a booking's gift buttons open: the gift detail (g2, first visit) and the gift booking (a1's order, g1). */
public class GiftDetailActivityTest extends AppTest {

	@Test
	public void theGiftDetailShowsTheGiftsTextAndPictureFromTheServer() throws Exception {
		GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class,
				new Intent().putExtra("id", "g2").putExtra("headName", "首访即送")).setup().get();
		// 120x90 means the server's picture has loaded; the 48x32 placeholder would not match.
		waitFor(() -> picture(gift.imgView).equals("120x90"));
		assertTrue(texts(gift.findViewById(R.id.gfdetail_name).getRootView()).startsWith(
				"返回\n首访即送\n50元加油卡\n首次到访售楼处即送50元加油卡一张，每人限领一次。\n温馨提示：首次到访"));
		gift.findViewById(R.id.headlayout_leftbtn).performClick();
		assertTrue(gift.isFinishing());
	}

	@Test
	public void theGiftBookingShowsTheBookingItsGiftAndTheirPictures() throws Exception {
		GiftBespokeActivity gift = Robolectric.buildActivity(GiftBespokeActivity.class, new Intent().putExtra("id", "a1")).setup().get();
		waitFor(() -> picture(gift.imgView).equals("120x90") && picture(gift.headImg).equals("120x90"));
		assertTrue(texts(gift.findViewById(R.id.gbspoke_name).getRootView()).startsWith("返回\n预约有礼\n小明 \n2026-03-01 10:30\n"
				+ "滨江壹号\n精美车载香薰\n预约专车看房并到访售楼处，即送车载香薰一份。\n温馨提示：通过51专车预约"));
		gift.findViewById(R.id.headlayout_leftbtn).performClick();
		assertTrue(gift.isFinishing());
	}

	@Test
	public void aGiftOrGiftOrderTheServerDoesNotKnowShowsTheNetworkToast() throws Exception {
		GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class, new Intent().putExtra("id", "g9")).setup().get();
		// The toast count covers the whole test, so waiting for 2 after the second screen shows
		// that both requests failed.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		GiftBespokeActivity order = Robolectric.buildActivity(GiftBespokeActivity.class, new Intent().putExtra("id", "a2")).setup().get();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络太差啦，稍后再试~", ShadowToast.getTextOfLatestToast());
		// Two empty names concatenate to "".
		assertEquals("", gift.nameView.getText().toString() + order.nameView.getText());
	}

	/** The size of the bitmap an image view shows (the server's pictures are 120x90, the placeholders 48x32). */
	private static String picture(ImageView view) {
		// Any drawable other than a bitmap, or none at all, reads as "".
		return view.getDrawable() instanceof BitmapDrawable drawable
				? drawable.getBitmap().getWidth() + "x" + drawable.getBitmap().getHeight() : "";
	}
}
