/*
 * Tests the car booking form ZCBespokeActivity, opened from the detail of estate h1 with helpers
 * from HouseDetailInfoActivityTest. book taps 预约 on a car row of the detail's list. The long test
 * then fills the form, sends and enters an SMS code, sets a time on the wheels and confirms. It
 * follows the booking back to the detail's reload and into the home screen's im tab, then reopens
 * the form to see the customer remembered. The other two tests cover a full car the server refuses
 * and the dialogs for empty or bad fields.
 */
package com.dalralio.specialcar.activity;

import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.dialog;
import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.drag;
import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.idleSeconds;
import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.next;
import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.StubServer;

public class ZCBespokeActivityTest extends AppTest {

	/** Taps 预约 on the detail's car row (0 = c11, 1 = c12 full, 2 = c13). */
	public static void book(HouseDetailInfoActivity detail, int car) {
		((ListView) detail.findViewById(R.id.detailinfo_listview)).getChildAt(car).findViewById(R.id.detailinfo_caritem_yybtn).performClick();
	}

	static String shown(ZCBespokeActivity form) {
		return texts(form.getWindow().getDecorView());
	}

	@Test
	public void bookingACarSendsACodeTakesTheFormAndAppearsUnderMine() throws Exception {
		signIn();
		HouseDetailInfoActivity detail = open("h1");
		book(detail, 2);
		// next() gives the intent the tap started, and it is kept to open the form a second time
		// at the end.
		Intent booking = next();
		ZCBespokeActivity form = Robolectric.buildActivity(ZCBespokeActivity.class, booking).setup().get();
		assertTrue(shown(form).contains("单程 | 最高30元 | 限每日3单"));
		form.nameEdit.setText("张");
		form.findViewById(R.id.bespoke_women).performClick();
		form.phoneEdit.setText("13800002222");
		form.yzmButton.performClick();
		waitFor(() -> StubServer.smsCode("13800002222") != null);
		assertEquals("重新发送60秒", form.yzmButton.getText().toString());
		idleSeconds(20);
		// The countdown starts at 60 and drops by one each second, so 20 seconds later it reads
		// 40.
		assertEquals("重新发送40秒", form.yzmButton.getText().toString());
		form.yzmEdit.setText(StubServer.smsCode("13800002222"));

		form.findViewById(R.id.bespoke_timebtn).performClick();
		idleSeconds(1);
		View wheels = form.timePopup.getContentView();
		// This drag takes a pixel distance, and a fifth of the height is one row: date +1, hour +2
		// from 09 and minute +3 in ten-minute rows give 明天11点30分.
		drag(wheels.findViewById(R.id.id_date), -wheels.findViewById(R.id.id_date).getHeight() / 5f);
		drag(wheels.findViewById(R.id.id_hour), -wheels.findViewById(R.id.id_hour).getHeight() * 2 / 5f);
		drag(wheels.findViewById(R.id.id_minute), -wheels.findViewById(R.id.id_minute).getHeight() * 3 / 5f);
		wheels.findViewById(R.id.tv_ok).performClick();
		assertEquals("明天11点30分", form.timeText.getText().toString());

		form.findViewById(R.id.headlayout2_rightbtn).performClick();
		waitFor(() -> form.bestjPopup.isShowing());
		assertEquals("确定\n", texts(form.bestjPopup.getContentView()));
		form.bestjPopup.getContentView().findViewById(R.id.bestjview_okbtn).performClick();
		assertEquals(GiftBespokeActivity.class.getName(), next().getComponent().getClassName());
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(detail);
		waitFor(() -> texts(detail.listView).contains("浦东新区滨江大道100号\n4\n")); // back on the detail, it reloads

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_im).performClick();
		// The im tab is a child activity of the LocalActivityManager; its window lists the booking
		// with tomorrow's ISO date and 11:30.
		View mine = home.getLocalActivityManager().getActivity("im").getWindow().getDecorView();
		waitFor(() -> texts(mine).contains("滨江壹号\n评价\n" + LocalDate.now().plusDays(1) + " 11:30"));

		// the next booking knows the customer: no phone, no code
		String again = shown(Robolectric.buildActivity(ZCBespokeActivity.class, booking).setup().get());
		assertTrue(again.contains("张女士\n13800002222"));
	}

	@Test
	public void aCarTheServerRefusesShowsItsMessage() throws Exception {
		signIn();
		book(open("h1"), 1);
		waitFor(() -> dialog().contains("该专车名额已满，请选择其他专车"));
		// A refused car starts no screen at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void emptyOrMalformedFieldsAndAWrongCodeGetTheirDialogs() throws Exception {
		// The form is built from a bare intent naming car c13, with no one signed in.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZCBespokeActivity.class).putExtra("spokeid", "c13");
		ZCBespokeActivity form = Robolectric.buildActivity(ZCBespokeActivity.class, intent).setup().get();
		View submit = form.findViewById(R.id.headlayout2_rightbtn);
		submit.performClick();
		assertTrue(dialog().contains("请填写您的称呼！"));
		form.nameEdit.setText("张");
		submit.performClick();
		assertTrue(dialog().contains("手机号不能为空！"));
		form.yzmButton.performClick();
		assertTrue(dialog().contains("手机号不能为空！"));
		// Seven digits fail the format check, both on the code button and on submit.
		form.phoneEdit.setText("1380000");
		form.yzmButton.performClick();
		assertTrue(dialog().contains("手机号格式错误！"));
		submit.performClick();
		assertTrue(dialog().contains("手机号格式错误！"));
		form.phoneEdit.setText("13800002222");
		submit.performClick();
		assertTrue(dialog().contains("验证码不能为空！"));
		form.yzmEdit.setText("000000");
		submit.performClick();
		// A wrong code is caught by the server, not on the screen, so the dialog arrives later and
		// is polled for.
		waitFor(() -> dialog().contains("验证码错误，请重新获取"));
	}
}
