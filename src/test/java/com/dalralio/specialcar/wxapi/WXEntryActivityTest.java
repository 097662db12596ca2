package com.dalralio.specialcar.wxapi;

import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.dialog;
import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.idleSeconds;
import static com.dalralio.specialcar.activity.HouseDetailInfoActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.R;
import com.dalralio.specialcar.activity.HomeActivity;
import com.dalralio.specialcar.activity.HouseDetailInfoActivityTest;
import com.dalralio.specialcar.activity.ZCBespokeActivityTest;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.pullview.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WeChat sign-in: the WeChat stand-in answers by starting WXEntryActivity, which Android then runs. */
public class WXEntryActivityTest extends AppTest {

	static HomeActivity home() throws InterruptedException {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> texts(home.getWindow().getDecorView()).contains("立即预约"));
		return home;
	}

	/** Taps 立即预约 on the home list's first row, 滨江壹号 (car c11, which u1 has booked already). */
	static void reserve(HomeActivity home) {
		ListView rows = ((PullToRefreshListView) home.getLocalActivityManager().getActivity("homepage")
				.findViewById(R.id.homepage_pullview)).getRefreshableView();
		rows.getChildAt(1).findViewById(R.id.homepage_item_yybtn).performClick();
	}

	/** WeChat's answer reaches the app: Android starts WXEntryActivity with it. */
	static void answer(Intent wechat) throws InterruptedException {
		assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get().isFinishing());
	}

	@Test
	public void tappingMineLoggedOutSignsInWithWeChatThenOpensMine() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.home_im).performClick();
		answer(next());
		waitFor(() -> sent("com.dalralio.wxc.success"));
		assertEquals("u1 小明", UserSession.getInstance().getUserId() + " " + UserSession.getInstance().getUserName());
		idleSeconds(1);
		assertEquals("im", home.getTabHost().getCurrentTabTag());
		waitFor(() -> texts(home.getLocalActivityManager().getActivity("im").getWindow().getDecorView()).contains("徐汇云庭"));
	}

	@Test
	public void reservingLoggedOutSignsInThenChecksTheBooking() throws Exception {
		HomeActivity home = home();
		reserve(home);
		answer(next());
		waitFor(() -> sent("com.dalralio.wxc.success"));
		idleSeconds(1);
		waitFor(() -> dialog().contains("您已预约过该专车，请勿重复预约"));
	}

	@Test
	public void reservingACarInTheDetailLoggedOutSignsInThenOpensTheForm() throws Exception {
		ZCBespokeActivityTest.book(HouseDetailInfoActivityTest.openFromHome(1), 2);
		answer(next());
		assertEquals("c13", next().getStringExtra("spokeid"));
	}

	@Test
	public void aRefusedSignInSendsFailAndShowsTheHomeTab() throws Exception {
		HomeActivity home = home();
		reserve(home);
		SendAuth.Resp refused = new SendAuth.Resp();
		refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
		Bundle extras = new Bundle();
		refused.toBundle(extras);
		answer(next().replaceExtras(extras));
		waitFor(() -> sent("com.dalralio.wxc.fail"));
		idleSeconds(1);
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertEquals("homepage", home.getTabHost().getCurrentTabTag());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()); // no booking check
	}
}
