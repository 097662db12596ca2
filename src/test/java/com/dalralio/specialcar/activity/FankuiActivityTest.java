/*
 * Tests the feedback form through its header buttons: the right one submits and the left one
 * closes. Local checks on empty content, an empty phone and a ten-digit phone answer at once in a
 * dialog. Whitespace-only content passes those checks and is refused by the server instead. Each
 * dialog is read from the latest popup window and closed with its confirm button.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The feedback form: content and phone go to feedback!addFeedBack; each answer shows in a one-button dialog. */
public class FankuiActivityTest extends AppTest {

	@Test
	public void feedbackIsSentAndTheServersThanksCloseTheForm() throws Exception {
		FankuiActivity form = Robolectric.buildActivity(FankuiActivity.class).setup().get();
		form.feedbackEdit.setText("希望多些浦东的楼盘");
		form.telEdit.setText("13900000009");
		form.findViewById(R.id.headlayout2_rightbtn).performClick();
		waitFor(() -> dialog().equals("提交成功，感谢您的反馈！|确定|"));
		confirm();
		assertTrue(form.isFinishing());
	}

	@Test
	public void anEmptyContentOrPhoneOrABadPhoneGetsItsDialogTheServersRefusalKeepsTheFormOpenAndCancelClosesIt() throws Exception {
		FankuiActivity form = Robolectric.buildActivity(FankuiActivity.class).setup().get();
		String[][] cases = {{"", "13900000009", "问题描述不能为空！"}, {"太慢", "", "手机号不能为空！"}, {"太慢", "1390000000", "手机号格式不正确！"}};
		for (String[] c : cases) {
			form.feedbackEdit.setText(c[0]);
			form.telEdit.setText(c[1]);
			form.findViewById(R.id.headlayout2_rightbtn).performClick();
			// Local checks answer at once, with no waitFor, since no request is made.
			assertEquals(c[2] + "|确定|", dialog());
			confirm();
		}
		form.feedbackEdit.setText("  ");
		form.telEdit.setText("13900000009");
		form.findViewById(R.id.headlayout2_rightbtn).performClick();
		assertEquals("", dialog()); // passed on to the server, which trims it
		// The server's refusal arrives later in the same kind of dialog; confirming it leaves the
		// form open.
		waitFor(() -> dialog().equals("问题描述不能为空！|确定|"));
		confirm();
		assertFalse(form.isFinishing());
		form.findViewById(R.id.headlayout2_leftbtn).performClick();
		assertTrue(form.isFinishing());
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String dialog() {
		// Reads "" when no popup is showing; line breaks become '|', so each expected text ends
		// with the button text and a bar.
		return popup() == null || !popup().isShowing() ? "" : texts(popup().getContentView()).replace('\n', '|');
	}

	private static void confirm() {
		popup().getContentView().findViewById(R.id.my51dialog_btn2).performClick();
	}
}
