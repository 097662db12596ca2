/*
 * Tests the subsidy request form: picking an estate from the name field's suggestions, requesting
 * an SMS code, saving, and the dialog for each missing or malformed field, in the order the form
 * checks them. A saved request raises the list's count. A later form for the same user opens with
 * name and phone filled and no code row, and the server refuses a second request for the same
 * estate.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalralio.specialcar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class SubsidyActivityTest extends FormScreens {

	@Test
	public void aRequestWithAnSmsCodeIsSavedCountedAndNotTakenTwice() throws Exception {
		signIn();
		SubsidyActivity form = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
		assertEquals("莘庄花园\n闵行区莘松路300号\n", pick(form.lpNameEdit, "莘庄"));
		form.userNameEdit.setText("王");
		form.phoneEdit.setText("13900000009");
		tap(form, R.id.sub_yzmbtn);
		// The button changes to its resend label as soon as it is tapped. The code itself is read
		// from StubServer once the server has stored it for this number.
		assertTrue(form.sendCodeButton.getText().toString().startsWith("重新发送"));
		waitFor(() -> StubServer.smsCode("13900000009") != null);
		form.codeEdit.setText(StubServer.smsCode("13900000009"));
		tap(form, R.id.headlayout2_rightbtn);
		waitFor(() -> dialog().equals("申请成功，我们会尽快与您联系\n确定\n"));
		answer();
		assertTrue(form.isFinishing());

		RequestSubsidyActivity list = Robolectric.buildActivity(RequestSubsidyActivity.class).setup().get();
		waitFor(() -> texts(list.findViewById(android.R.id.content)).contains("[上海] 莘庄花园\n1\n"));

		form = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
		String shown = texts(form.findViewById(android.R.id.content));
		// The second form shows the saved caller as 王先生 with the phone and asks for no code, so
		// submitting right after picking is enough.
		assertTrue(shown, shown.contains("王先生 13900000009\n") && !shown.contains("验证码"));
		pick(form.lpNameEdit, "莘庄");
		tap(form, R.id.headlayout2_rightbtn);
		waitFor(() -> dialog().equals("您已申请过该楼盘的补贴\n确定\n"));
	}

	@Test
	public void eachEmptyOrMalformedFieldGetsItsDialog() throws Exception {
		SubsidyActivity form = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
		tap(form, R.id.headlayout2_rightbtn);
		assertEquals("请填写楼盘名称！\n确定\n", answer());
		pick(form.lpNameEdit, "莘庄");
		tap(form, R.id.headlayout2_rightbtn);
		assertEquals("请填写您的称呼！\n确定\n", answer());
		form.userNameEdit.setText("王");
		// A blank phone and a ten-digit one fail the same check on both submit and the code
		// button, so each value is tried on both.
		for (String[] step : new String[][] { { "", "手机号不能为空！" }, { "1390000000", "手机号格式错误！" } }) {
			form.phoneEdit.setText(step[0]);
			tap(form, R.id.headlayout2_rightbtn);
			assertEquals(step[1] + "\n确定\n", answer());
			tap(form, R.id.sub_yzmbtn);
			assertEquals(step[1] + "\n确定\n", answer());
		}
		// Neither failed tap on the code button started the resend countdown.
		assertEquals("获取验证码", form.sendCodeButton.getText().toString());
		form.phoneEdit.setText("13900000009");
		tap(form, R.id.headlayout2_rightbtn);
		// With every other field valid, only the empty code is left to report.
		assertEquals("验证码不能为空！\n确定\n", answer());
	}
}
