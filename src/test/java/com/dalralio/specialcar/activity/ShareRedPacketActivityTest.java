/*
 * Tests the red-packet share page for booking a2. The page loads a URL built from the booking and
 * the signed-in user, shows a loading bar between page start and finish, and opens a share popup
 * from the header. Picking a target closes the popup and starts WXEntryActivity; building that
 * activity from its intent delivers the share result. The page turns that result into a payout
 * dialog, or into nothing on cancel, and the server pays each booking only once.
 */
package com.dalralio.specialcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareRedPacketActivityTest extends FormScreens {

	private ShareRedPacketActivity screen;

	/** Opens the red-packet page of the reviewed booking a2 as the review's offer does; its hint shows 500 ms on. */
	private void open() throws InterruptedException {
		signIn();
		screen = Robolectric.buildActivity(ShareRedPacketActivity.class, new Intent().putExtra("gid", "a2")).setup().get();
		// The half second of looper time lets the hint dialog (知道了) appear before any test reads
		// dialog().
		idle(500);
	}

	/** Taps 分享 and a share button; returns the answer the WeChat stand-in started, not yet run. */
	private Intent share(int button) {
		tap(screen, R.id.headlayout_rightbtn);
		popup().getContentView().findViewById(button).performClick();
		// The popup has to be closed by the time WXEntryActivity is started.
		assertFalse(popup().isShowing());
		Intent wechat = started();
		assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
		return wechat;
	}

	@Test
	public void thePageAndItsSharePopupShowAndAConfirmedShareSendsTheRedPacket() throws Exception {
		open();
		assertTrue(texts(screen.findViewById(android.R.id.content)).startsWith("返回\n分享赢红包\n分享\n"));
		String url = shadowOf(screen.webView).getLastLoadedUrl();
		assertEquals("https://mobile.carhire.example/redPacket?fromApp=1&aid=a2&uid=u1", url);
		// Robolectric's web view loads no page, so the test calls the page's client by hand to
		// show and then hide the loading bar.
		WebViewClient loading = shadowOf(screen.webView).getWebViewClient(); // told by the platform's web view
		loading.onPageStarted(screen.webView, url, null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.share_bar_layout).getVisibility());
		loading.onPageFinished(screen.webView, url);
		assertEquals(View.GONE, screen.findViewById(R.id.share_bar_layout).getVisibility());
		assertEquals("知道了\n", dialog());
		tap(screen, R.id.headlayout_rightbtn);
		assertEquals("关闭\n微信好友\n朋友圈\n取消\n", dialog());
		// This button closes the popup without starting a share, after which dialog() reads empty.
		popup().getContentView().findViewById(R.id.fx_qsfsbtn).performClick();
		assertEquals("", dialog());
		Robolectric.buildActivity(WXEntryActivity.class, share(R.id.fx_wxbtn)).setup();
		waitFor(() -> dialog().equals("红包已发放，请在微信中查收\n确定\n"));
	}

	@Test
	public void aMomentsShareComesBackThroughWeChatAndIsPaidOnce() throws Exception {
		open();
		WXEntryActivity wechat = Robolectric.buildActivity(WXEntryActivity.class, share(R.id.fx_pyqbtn)).setup().get();
		// WXEntryActivity reports the share by broadcast and finishes itself at once.
		assertTrue(sent("com.dalralio.wxc.share.success") && wechat.isFinishing());
		waitFor(() -> dialog().equals("红包已发放，请在微信中查收\n确定\n"));
		answer();
		// After the first payout dialog is answered, a second moments share of the same booking is
		// refused with 您已领取过该红包.
		Robolectric.buildActivity(WXEntryActivity.class, share(R.id.fx_pyqbtn)).setup();
		waitFor(() -> dialog().equals("您已领取过该红包\n确定\n"));
	}

	@Test
	public void aShareCancelledInWeChatSendsNoRedPacket() throws Exception {
		open();
		// ERR_USER_CANCEL in the result extra makes WXEntryActivity send the fail broadcast.
		// Nothing is paid, so the next share still gets the payout dialog.
		Intent cancelled = share(R.id.fx_wxbtn).putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
		Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup();
		assertTrue(sent("com.dalralio.wxc.share.fail"));
		Robolectric.buildActivity(WXEntryActivity.class, share(R.id.fx_wxbtn)).setup();
		waitFor(() -> dialog().equals("红包已发放，请在微信中查收\n确定\n")); // not paid for the cancelled one
	}
}
