/*
 * Tests the coupon booking form YHQBespokeActivity against the stub server: a full booking with an
 * SMS code, the day, hour and minute wheels, the dialog each bad field gets, and an estate that
 * was typed rather than picked. Every helper acts on the form field that open() sets after signing
 * in; tap, pick, popup, dialog, answer and idle come from FormScreens. drag moves a wheel by whole
 * rows, taking five rows to fill its height. The time test sets the default time zone so the local
 * clock reads 15:xx, and puts the zone back in finally.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import stubserver.StubServer;

public class YHQBespokeActivityTest extends FormScreens {

	/**
	 * Set by open(), so each test must call open() before any helper that touches the form.
	 */
	private YHQBespokeActivity form;

	/** Opens the form as HomeActivity does for the usable coupon q1 of the signed-in user u1 (no phone yet). */
	private void open() throws InterruptedException {
		signIn();
		form = Robolectric.buildActivity(YHQBespokeActivity.class,
				new Intent().putExtra("gid", "q1").putExtra("yhstr", "往返全额补贴")).setup().get();
	}

	private void tap(int id) {
		tap(form, id);
	}

	/** Drags a wheel up by rows, as a finger does. */
	private static void drag(WheelView wheel, int rows) {
		// One row is a fifth of the wheel's height, so on a 500 px wheel a 2-row drag goes from y
		// 250 to y 50; dragging up moves the wheel to later rows.
		float y = wheel.getHeight() / 2f, to = y - rows * wheel.getHeight() / 5f;
		// The down, move and up events are 10 ms apart, making one short fling-free swipe at x 10.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
	}

	@Test
	public void aCouponIsBookedWithAnSmsCodeAndThePhoneIsKnownNextTime() throws Exception {
		open();
		// The coupon text passed as yhstr shows on the form, along with the city 上海 and the 先生/女士
		// choice.
		assertTrue(texts(form.findViewById(android.R.id.content)).contains("往返全额补贴\n上海\n先生\n女士\n获取验证码\n"));
		assertEquals("滨江壹号\n浦东新区滨江大道100号\n", pick(form.lpNameEdit, "滨江"));
		assertEquals("滨江壹号", form.lpNameEdit.getText().toString());
		form.nameEdit.setText("李");
		tap(R.id.yhqbespoke_women);
		form.phoneEdit.setText("13900000009");
		tap(R.id.yhqbespoke_yzmbtn);
		// The stub server records the code it sent for each phone, so the test waits for that
		// rather than reading the code off the screen.
		waitFor(() -> StubServer.smsCode("13900000009") != null);
		idle(59000);
		assertTrue(form.yzmBtn.getText().toString().startsWith("重新发送"));
		// After 60 seconds in all the countdown has ended and the button reads 点击获取 again.
		idle(1000);
		assertEquals("点击获取", form.yzmBtn.getText().toString());
		form.yzmEdit.setText(StubServer.smsCode("13900000009"));
		tap(R.id.headlayout2_rightbtn);
		waitFor(() -> popup().getContentView().findViewById(R.id.bestjview_okbtn) != null && popup().isShowing());
		popup().getContentView().findViewById(R.id.bestjview_okbtn).performClick();
		assertTrue(form.isFinishing());

		// Opened again without yhstr, the form fills in the known name and phone and shows no code
		// field.
		form = Robolectric.buildActivity(YHQBespokeActivity.class, new Intent().putExtra("gid", "q1")).setup().get();
		String shown = texts(form.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("李女士\n") && shown.contains("13900000009\n") && !shown.contains("验证码"));
		pick(form.lpNameEdit, "徐汇");
		tap(R.id.headlayout2_rightbtn);
		// The same coupon cannot be booked twice; the server's refusal appears in a dialog.
		waitFor(() -> dialog().contains("该优惠券已使用"));
	}

	@Test
	public void theWheelsPickADayHourAndMinuteButNotATimeBeforeNow() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The clock reads 15:xx here, so 今天09点 is past and 今天20点 still to come.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - LocalTime.now(ZoneOffset.UTC).getHour())));
		try {
			open();
			String before = form.timeTxt.getText().toString();
			tap(R.id.yhqbespoke_timebtn);
			View wheels = popup().getContentView();
			// Confirming without moving a wheel picks the first row, 今天09点, which is already past,
			// so a toast refuses it and the time text is unchanged.
			wheels.findViewById(R.id.tv_ok).performClick();
			assertEquals("不能早于当前时间！", ShadowToast.getTextOfLatestToast());
			assertEquals(before, form.timeTxt.getText().toString());
			assertFalse(popup().isShowing());

			tap(R.id.yhqbespoke_timebtn);
			drag(wheels.findViewById(R.id.id_hour), 11);
			// From 09 eleven rows reach 20, and five ten-minute rows from 00 reach 50, giving
			// 今天20点50分.
			drag(wheels.findViewById(R.id.id_minute), 5);
			wheels.findViewById(R.id.tv_ok).performClick();
			assertEquals("今天20点50分", form.timeTxt.getText().toString());

			tap(R.id.yhqbespoke_timebtn);
			drag(wheels.findViewById(R.id.id_date), 1); // a new day starts its hours and minutes again
			drag(wheels.findViewById(R.id.id_hour), 1);
			drag(wheels.findViewById(R.id.id_minute), 2);
			wheels.findViewById(R.id.tv_ok).performClick();
			// On the next day the hour and minute wheels start again at 09 and 00, so one row and
			// two rows give 10点20分.
			assertEquals("明天10点20分", form.timeTxt.getText().toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * Taps submit and returns the text of the dialog that answers it, ending in its 确定 button.
	 */
	private String submit() {
		tap(R.id.headlayout2_rightbtn);
		return answer();
	}

	@Test
	public void eachEmptyOrMalformedFieldGetsItsDialog() throws Exception {
		open();
		// The fields are checked in a fixed order: estate, name, empty phone, phone format, then
		// code.
		assertEquals("请填写楼盘名称！\n确定\n", submit());
		assertFalse(popup().isShowing());
		pick(form.lpNameEdit, "滨江");
		assertEquals("请填写您的称呼！\n确定\n", submit());
		form.nameEdit.setText("李");
		assertEquals("手机号不能为空！\n确定\n", submit());
		tap(R.id.yhqbespoke_yzmbtn);
		assertEquals("手机号不能为空！\n确定\n", answer());
		// Ten digits fail the format check, both on submit and on the code button, and the button
		// keeps its label, so no countdown starts.
		form.phoneEdit.setText("1390000000");
		assertEquals("手机号格式错误！\n确定\n", submit());
		tap(R.id.yhqbespoke_yzmbtn);
		assertEquals("手机号格式错误！\n确定\n", answer());
		assertEquals("获取验证码", form.yzmBtn.getText().toString());
		form.phoneEdit.setText("13900000009");
		assertEquals("验证码不能为空！\n确定\n", submit());
	}

	@Test
	public void anEstateNotPickedFromTheSuggestionsIsRefusedByTheServer() throws Exception {
		open();
		// A search with no match shows 没有找到相关楼盘 and leaves the field empty.
		assertEquals("没有找到相关楼盘\n", pick(form.lpNameEdit, "不存在"));
		assertEquals("", form.lpNameEdit.getText().toString());
		// Typing the full name by hand still brings up the suggestions, but the server refuses the
		// booking because no estate was picked from them.
		form.lpNameEdit.setText("滨江壹号");
		waitFor(() -> popup().isShowing());
		form.nameEdit.setText("李");
		form.phoneEdit.setText("13900000009");
		form.yzmEdit.setText("123456");
		tap(R.id.headlayout2_rightbtn);
		waitFor(() -> dialog().equals("请从列表中选择楼盘\n确定\n"));
	}
}
