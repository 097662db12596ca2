/*
 * Displays a fixed rules page in a web view declared in the layout. onCreate configures the
 * header, the back button and the web settings, then loads the page. RuleWebViewClient switches
 * the loading bar and error view as the load proceeds, and the lifecycle methods pass pause,
 * resume and destroy on to the web view. On back, a visible loading bar takes priority: the first
 * press hides it and the next one leaves.
 */
package com.dalralio.specialcar.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.view.BackImgBtn;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.SupportScrollEventWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 规则说明
 * 
 */

public class GuiZeShuoMingActivity extends BaseActivity{
    
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    SupportScrollEventWebView webView;
    private LinearLayout webLayout;
    private RelativeLayout barLayout;
    private BackImgBtn backBtn;
    private MyTextView titleView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guizeshuoming);
        
        backBtn = (BackImgBtn)findViewById(R.id.headlayout_leftbtn);
        backBtn.setIconResource(R.drawable.finish_b);
        titleView = (MyTextView)findViewById(R.id.headlayout_txt);
        titleView.setText("规则说明");
        backBtn.setOnClickListener(new GuiZeClickListener(this));
        webLayout = (LinearLayout)findViewById(R.id.gzsm_weblayout);
        webView = (SupportScrollEventWebView) findViewById(R.id.gzsm_webview);
        barLayout = (RelativeLayout) findViewById(R.id.gzsm_bar_layout);
        
        WebSettings webSettings = webView.getSettings();
        // The background is set before loading, so the view shows this color until the page
        // paints.
        webView.setBackgroundColor(Color.parseColor("#f2f5f7"));
        webSettings.setJavaScriptEnabled(true);
        // Pinch zoom stays available while the next line hides the on-screen zoom buttons.
        webSettings.setBuiltInZoomControls(true);      
        webSettings.setDisplayZoomControls(false);  
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl("http://mobile.carservice.example/house?p=app-declaration");
        webView.setWebViewClient(new RuleWebViewClient());
    }
    
    
    /**
     * An inner class, so it can use the activity's views, handler and inherited errorVisible
     * directly. Its activity field exposes the outer instance to code that is given this client.
     */
    final class RuleWebViewClient extends WebViewClient {
        final GuiZeShuoMingActivity activity = GuiZeShuoMingActivity.this;

        @Override
        public final void onPageFinished(WebView view, String url) {
        	barLayout.setVisibility(View.GONE);
        	// If errorVisible is set, the web view stays hidden and nothing is posted; otherwise
        	// GuiZeShowViewRunnable runs after a 500 ms delay rather than at once.
        	if(errorVisible){
                webView.setVisibility(View.GONE);
            }else{
                handler.postDelayed(new GuiZeShowViewRunnable(this), 500);
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        	barLayout.setVisibility(View.VISIBLE);
            // Each new load shows the loading bar and clears any error view left from an earlier
            // failure.
            hideErrorView(view);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	// Any load error hides the page, so only the error view remains.
        	webView.setVisibility(View.GONE);
            showErrorView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    	// Passing the lifecycle on lets the web view pause and resume its own work along with the
    	// activity.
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
        
        webLayout.removeView(webView); // 必须先从 LinearLayout（或者是 XML 布局文件中设置的父布局）中移除
        // The order is detach, clear children, then destroy, and it runs after super.onDestroy.
        webView.removeAllViews();

        if (webView != null) {
            webView.destroy(); // 释放
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
    		// Back while the bar is visible only hides it; otherwise the screen finishes with a
    		// slide-left exit. In both cases the key is consumed.
    		if(barLayout.getVisibility() == View.VISIBLE){
    			barLayout.setVisibility(View.GONE);
    		}else{
    			finishSlideLeft();
    		}
    		return true;
    	}else{
    		return super.onKeyDown(keyCode, event);
    	}
    }
}
