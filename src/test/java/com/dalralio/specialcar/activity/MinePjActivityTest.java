/*
 * Tests the review screen for a booking, which is opened with the booking id in the houseid extra.
 * Both tests sign in, submit with the header's right button and wait for the confirm dialog that
 * follows. The stored text is checked through the server's findComment endpoint, and the dialog's
 * buttons decide whether the share screen starts.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MinePjActivityTest extends FormScreens {

	/** Opens the review of booking a1 (滨江壹号, review due) as HomeActivity does. */
	private static MinePjActivity open() throws InterruptedException {
		return Robolectric.buildActivity(MinePjActivity.class, new Intent().putExtra("houseid", "a1")).setup().get();
	}

	@Test
	public void aBlankBadReviewSendsTheDefaultTextAndTheRedPacketOfferOpensTheShare() throws Exception {
		signIn();
		MinePjActivity review = open();
		// Choosing a bad review changes the hint. Sending the field blank then stores the default
		// text, which findComment with commentType=false returns.
		tap(review, R.id.minepj_rightbtn);
		assertEquals("您未拿到补贴的原因", review.commentEdit.getHint().toString());
		tap(review, R.id.headlayout2_rightbtn);
		waitFor(() -> dialog().equals("评价成功！分享给好友还能领取红包哦~\n放弃红包\n分享赢红包\n"));
		assertTrue(get("http://app.housecar.example/specialCarApply!findComment.json?houseId=h1&commentType=false")
				.contains("弄错了使用规则，下次再试试~"));
		// btn2 is 分享赢红包; it starts the share screen with this booking's id as gid and finishes the
		// review.
		popup().getContentView().findViewById(R.id.my51dialog_btn2).performClick();
		Intent share = started();
		assertEquals(ShareRedPacketActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("a1", share.getStringExtra("gid"));
		assertTrue(review.isFinishing());
	}

	@Test
	public void declinedOfferClosesTheReviewAndASecondReviewIsRefused() throws Exception {
		signIn();
		MinePjActivity review = open();
		review.commentEdit.setText("司机很好");
		tap(review, R.id.headlayout2_rightbtn);
		waitFor(() -> dialog().startsWith("评价成功"));
		popup().getContentView().findViewById(R.id.my51dialog_btn1).performClick();
		assertTrue(review.isFinishing());
		assertNull(started());

		// A fresh screen for the same booking is refused by the server, even with an empty field.
		tap(open(), R.id.headlayout2_rightbtn);
		waitFor(() -> dialog().equals("您已评价过该预约\n确定\n"));
	}
}
