/*
 * Shows a web page inside a scroll view, using a WebView built in code, together with a loading
 * bar, a scroll-to-top image and a feedback button. The WebViewClient drives the layout.
 * onPageStarted lets the container wrap its content and shows the bar. onReceivedError sets
 * loadError and gives the container a fixed size for the error view. onPageFinished hides the bar
 * and then either hides the WebView or posts HomeGLShowViewRunnable 500 ms later. The back key
 * first hides a visible loading bar, then needs a second press within two seconds to exit the
 * whole app.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.view.BackImgBtn;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.WebScrollView;

public class HomeGLActivity extends BaseActivity{

	private Context context = this;
	
	private BackImgBtn backButton;//标题栏左按钮
	private MyTextView titleText;//标题栏textview
	WebScrollView scrollView;
	private LinearLayout ydwtButton;
	private LinearLayout webLayout;
	WebView webView;
	private RelativeLayout barLayout;
	private boolean loadError = false;
	ImageView toTopImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homegl);
		
		backButton = (BackImgBtn)findViewById(R.id.headlayout_leftbtn);
		backButton.setVisibility(View.INVISIBLE);
		titleText=(MyTextView)findViewById(R.id.headlayout_txt);
		
		titleText.setText("攻略");
		
		scrollView=(WebScrollView)findViewById(R.id.homegl_scrollview);
		ydwtButton=(LinearLayout)findViewById(R.id.homegl_ydwtbtn);
		// Built with the activity context and added to webLayout at MATCH_PARENT; onDestroy
		// removes it from that layout before destroying it.
		webView=new WebView(context);
		webLayout=(LinearLayout)findViewById(R.id.homegl_weblayout);
		webLayout.addView(webView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		toTopImg = (ImageView)findViewById(R.id.homegl_totopimg);
		// Drawn at half opacity.
		toTopImg.setAlpha(0.5f);
		
		barLayout = (RelativeLayout)findViewById(R.id.homegl_bar_layout);
		
		WebSettings settings = webView.getSettings();
		webView.setBackgroundColor(0xfff2f5f7);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.loadUrl("http://mobile.carservice.example/feedback!linkAPPFeedBack");
		// Keeps the WebView from taking focus.
		webView.setFocusable(false);
		webView.setWebViewClient(new HomeGLWebClient());

		scrollView.setScrollListener(new HomeGLScrollListener(this));
		toTopImg.setOnClickListener(new HomeGLScrollToTopClickListener(this));
		ydwtButton.setOnClickListener(new HomeGLFeedbackClickListener(this));
	}
	
	final class HomeGLWebClient extends WebViewClient {
		final HomeGLActivity activity = HomeGLActivity.this;

		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) webLayout.getLayoutParams();
			param.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			param.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			webLayout.setLayoutParams(param);
			
			barLayout.setVisibility(View.VISIBLE);
			hideErrorView(view);
			
			// Both flags are reset at the start of every load, so an error from an earlier load
			// cannot hide a later page that succeeds.
			errorVisible = false;
			loadError = false;
		}
		
		@Override
        public void onPageFinished(WebView view, String url) {
			
			barLayout.setVisibility(View.GONE);
			// onReceivedError sets loadError before this runs, so a failed load leaves the WebView
			// hidden and the error view showing.
			if (loadError) {
				webView.setVisibility(View.GONE);
			} else {
				handler.postDelayed(new HomeGLShowViewRunnable(this), 500);
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			loadError = true;
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) webLayout.getLayoutParams();
			param.width = MyApplication.screenWidth;
			// Fills the screen width and the screen height less 165 dp. For example, with
			// screenHeight 1920 and dpToPx returning 495, the height is 1425.
			param.height = MyApplication.screenHeight - DensityUtil.dpToPx(context,
					165.0F);
			webLayout.setLayoutParams(param);
			webView.setVisibility(View.GONE);
			showErrorView(view);
			errorVisible = false;
		}
	}
	
	/**
	 * Posts the delayed show-view runnable on the UI thread.
	 */
	private Handler handler = new Handler();
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The WebView's own pause and resume follow the activity lifecycle.
		webView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		webView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		webLayout.removeView(webView);
		webView.removeAllViews();
		if (webView != null)
			webView.destroy();
	}
	
	private long lastBackPressTime = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// A visible loading bar is hidden by the first back press, and that press does not
			// count toward exiting. Unlike the hosting home screen, the double press here calls
			// exitApplication instead of finish.
			if (barLayout.getVisibility() == View.VISIBLE) {
				barLayout.setVisibility(View.GONE);
			} else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MyApplication.exitApplication(getApplicationContext());
			}
			
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
