/*
 * Opens a web link taken from the linkUrl extra in a web view built in code, and lets page script
 * send commands back to the app. H5WebViewClient keeps navigation inside the view and drives the
 * loading bar and error view. JsBridge, registered under the name telphone, forwards each command
 * to the main thread. Back walks the web history before closing the screen, and onDestroy clears
 * the cache and history before releasing the view.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.view.SupportScrollEventWebView;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * web浏览器
 */

public class H5WebActivity extends BaseActivity{
    
    private RelativeLayout barLayout;
    SupportScrollEventWebView webView;
    private LinearLayout webLayout;
    /**
     * Overwritten in onCreate by the extra, which is null when the intent lacks it.
     */
    private String url = "";
    /**
     * Built on the main thread with the activity, so commands posted from the bridge run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5web);
        url = this.getIntent().getStringExtra("linkUrl");
        webLayout = (LinearLayout)findViewById(R.id.h5web_webviewlayout);
        barLayout = (RelativeLayout)findViewById(R.id.h5web_bar_layout);
        webView = new SupportScrollEventWebView(context);
        // The view is created in code rather than in the layout and fills its container; onDestroy
        // removes it from this same container.
        webLayout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.getView().setBackgroundColor(Color.parseColor("#f2f5f7"));
        webView.setWebViewClient(new H5WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
		// Page script reaches runOnAndroidJavaScript through a global object named telphone.
		webView.addJavascriptInterface(new JsBridge(), "telphone");
        webView.loadUrl(url);
    }
    
    final class H5WebViewClient extends WebViewClient {
        final H5WebActivity activity = H5WebActivity.this;

        /**
         * Every link loads in this same view, and returning true skips the default handling, so
         * navigation never leaves the activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        
        @Override
        public final void onPageFinished(WebView view, String url) {
            barLayout.setVisibility(View.GONE);
            if(errorVisible){
                webView.setVisibility(View.GONE);
            }else{
                // If errorVisible is set, the view stays hidden; otherwise
                // H5WebShowProgressRunnable runs 500 ms later.
                handler.postDelayed(new H5WebShowProgressRunnable(this), 500);
            }
        }
        
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Unlike the rules screen, the bar is shown again only when leaving an error state; a
            // normal load leaves it as it is.
            if(errorVisible){
                barLayout.setVisibility(View.VISIBLE);
                hideErrorView(view);
            }
            
        }
        
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            webView.setVisibility(View.GONE);
            showErrorView(view);
        }
        
        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                HttpAuthHandler handler, String host, String realm) {
            // Passes the request to the default handling; no credentials are supplied here.
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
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
        // Passing true also clears disk-cached files, so the visited pages leave no cache behind
        // after the screen closes.
        webView.clearCache(true);
        webView.clearHistory();
        webLayout.removeView(webView); // 必须先从 LinearLayout（或者是 XML 布局文件中设置的父布局）中移除
        webView.removeAllViews();
        
        if (webView != null) {
            webView.destroy(); // 释放
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                // Back works in order of priority: hide the loading bar, else go back in the web
                // history, else finish with a slide-left exit. The back key is always consumed.
                if(barLayout.getVisibility() == View.VISIBLE){
                    barLayout.setVisibility(View.GONE);
                }else{
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishSlideLeft();
                    }
                }
            }
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Only methods marked JavascriptInterface are exposed to page script. The activity field gives
     * the outer instance to the runnable that receives this bridge.
     */
    final class JsBridge {
		final H5WebActivity activity = H5WebActivity.this;

		@JavascriptInterface
		public void runOnAndroidJavaScript(final String command) {
			// Android's WebView calls bridge methods on a background thread, so the command and
			// this bridge go to H5WebUrlRunnable through the main-thread handler.
			handler.post(new H5WebUrlRunnable(this, command));
        }
    }
}
