/*
 * Shows a red-packet share page in a WebView and lets the user share it and claim a red packet.
 * onCreate builds the page URL from the "gid" intent extra and the session user id, loads it, and
 * gives the same URL to a SharePopup dialog. A translucent full-screen overlay popup, a receiver
 * for the share success and fail broadcasts, and a delayed show task are set up alongside the
 * page. The WebView is paused and resumed with the activity and is torn down in onDestroy.
 * shareBarLayout acts as the loading bar: it is shown when a page starts and hidden when it
 * finishes or when Back is pressed.
 */
package com.dalralio.specialcar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.view.BackImgBtn;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.SharePopup;

import java.util.HashMap;
import java.util.Map;

public class ShareRedPacketActivity extends BaseActivity {

	// 整体视图
	private MyTextView titleText;
	private LinearLayout webLayout;
	BackImgBtn leftButton;
	private BackImgBtn rightButton;

	private RelativeLayout shareBarLayout;

	// 用于接收分享成功和失败后返回的广播
	private BroadcastReceiver shareResultReceiver;

	// 分享等功能与业务相关的local变量
	private String shareUrl; // 分享链接
	/**
	 * Overwritten in onCreate by the "gid" extra; if that extra is absent, getStringExtra returns
	 * null and the null is concatenated into both the URL and the request parameter.
	 */
	String applyId = "";
	WebView webView;
	SharePopup shareDialog;
	/**
	 * The static helpers read this field through the activity they are given whenever they need a
	 * Context.
	 */
	Context context = this;

	// 等待分享悬浮浮层
	PopupWindow overlayPopup;

	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the activity, and
	 * every task posted to it runs on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shareredpacket);

		// 取到传入的gid
		applyId = getIntent().getStringExtra("gid");

		// 构建URL
		shareUrl = "https://mobile.carhire.example/redPacket?fromApp=1&aid="
				+ applyId + "&uid="
				+ UserSession.getInstance().getUserId();

		// 设置Title和结束按钮导航
		leftButton = (BackImgBtn) findViewById(R.id.headlayout_leftbtn);
		leftButton.setIconResource(R.drawable.finish_b);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = (BackImgBtn) findViewById(R.id.headlayout_rightbtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setIconResource(R.drawable.fx_rightbtn);
		titleText = (MyTextView) findViewById(R.id.headlayout_txt);
		titleText.setText("分享赢红包");
		leftButton.setOnClickListener(new ShareRedPacketBackListener(this));
		rightButton
				.setOnClickListener(new ShareRedPacketConfirmListener(this));

		// 加载WebView
		webLayout = (LinearLayout) findViewById(R.id.share_weblayout);
		// The WebView is created in code and attached to share_weblayout; onDestroy detaches it
		// from that same layout before destroying it.
		webView = new WebView(context);
		webLayout.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		shareBarLayout = (RelativeLayout) findViewById(R.id.share_bar_layout);

		WebSettings webSettings = webView.getSettings();
		webView.setBackgroundColor(Color.parseColor("#f2f5f7"));
		// 加入页面功能支持
		webSettings.setJavaScriptEnabled(true);

		// 内置对缩放的支持
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(false);

		// 单列布局
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.loadUrl(shareUrl);
		webView.setWebViewClient(new RedPacketWebClient());

		// 加载分享悬浮框
		View contentView = inflateView(context, R.layout.fx_popoverlay);
		// Only the dimmed background view of the overlay gets a click listener. The popup itself
		// is non-focusable and ignores outside touches, so taps reach the overlay only through
		// this view.
		LinearLayout obg = (LinearLayout) contentView.findViewById(R.id.fx_obg);
		obg.setAlpha(0.7f);
		obg.setOnClickListener(new ShareRedPacketDismissListener(this));
		overlayPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		overlayPopup.setOutsideTouchable(false);
		overlayPopup.setFocusable(false);
		overlayPopup.setBackgroundDrawable(new BitmapDrawable());

		// 实例化分享对话框
		shareDialog = new SharePopup(context);
		shareDialog.setShareUrl(shareUrl);

		// 动态注册分享广播接收器
		IntentFilter iFilter = new IntentFilter();
		// The receiver is registered here and unregistered in onDestroy, so these two share
		// results are only received while the activity exists.
		iFilter.addAction("com.dalralio.wxc.share.success");
		iFilter.addAction("com.dalralio.wxc.share.fail");
		shareResultReceiver = new ShareResultReceiver(this);
		registerReceiver(shareResultReceiver, iFilter);

		// 等待页面显示状态
		handler.postDelayed(new ShareRedPacketShowTask(this), 500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	// 请求发放红包
	static void sendRedPacket(ShareRedPacketActivity activity, View view) {
		// Static helper that takes the activity explicitly. It sends the session user id and the
		// apply id from the intent, and passes null in the slot where SubsidyActivity passes its
		// progress dialog.
		Map<String, String> params = new HashMap<String, String>();
		params.put("zuserId", UserSession.getInstance().getUserId());
		params.put("specialCarApplyId", activity.applyId);
		HttpManager.getInstance(activity.context, "redpack").sendStringRequest(
				"http://app.carhire.example/redPacket!sendRedPacket.json",
				params, new ShareRedPacketRequestCallback(activity, view), null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareDialog != null)
			shareDialog.dismiss();
		if (overlayPopup != null)
			overlayPopup.dismiss();

		// Any exception from unregistering is printed rather than thrown, so the WebView teardown
		// below still runs.
		try {
			unregisterReceiver(shareResultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Removes the WebView from its parent before destroying it, which mirrors the addView call
		// in onCreate.
		webLayout.removeView(webView);
		webView.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}
	}

	// 响应与结束和返回键功能，实现左滑退出功能
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press while the loading bar is visible only hides the bar. A later press
		// ends the activity with the slide-left exit. Both paths consume the event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (shareBarLayout.getVisibility() == View.VISIBLE) {
				shareBarLayout.setVisibility(View.GONE);
				return true;
			}
			finishSlideLeft();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// /////////////////////////////////////////////////////////
	// 子类
	// /////////////////////////////////////////////////////////
	/**
	 * 监听页面加载状态，控制加载条和错误页的显示。
	 */
	final class RedPacketWebClient extends WebViewClient {
		/**
		 * Holds the enclosing activity instance.
		 */
		final ShareRedPacketActivity activity = ShareRedPacketActivity.this;

		@Override
		public final void onPageFinished(WebView view, String url) {
			// The loading bar is hidden on every finish. If errorVisible is set, the page stays
			// hidden; otherwise ShareRedPacketRevealTask runs 500 ms later.
			shareBarLayout.setVisibility(View.GONE);
			if (errorVisible) {
				webView.setVisibility(View.GONE);
			} else {
				handler.postDelayed(new ShareRedPacketRevealTask(this), 500);
			}
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each new load shows the loading bar and clears any error view left from an earlier
			// failure.
			shareBarLayout.setVisibility(View.VISIBLE);
			hideErrorView(view);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The WebView is hidden before the error view is shown, so a failed load never shows a
			// half-rendered page.
			webView.setVisibility(View.GONE);
			showErrorView(view);
		}
	}
}
