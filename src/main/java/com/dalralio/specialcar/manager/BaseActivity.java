/*
 * Serves as the common parent for the app's screens. onCreate drops the title bar and registers
 * the instance with AppManager, and finish() or onDestroy() unregisters it. The slide helpers pair
 * startActivity or finish with overridePendingTransition, and the back key is routed to
 * finishSlideLeft. showErrorView and hideErrorView use one lazily inflated errorView and the
 * errorVisible flag for both WebView types, adding the overlay to the web view's LinearLayout
 * parent and removing it again.
 */
package com.dalralio.specialcar.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.view.LoadingDialog;

/**
 * Base for the app's screens. Each instance is registered with AppManager on create and removed in
 * finish() or on destroy. It also adds slide transitions and an error overlay for web views.
 */
public class BaseActivity extends Activity{

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before any setContentView, so a subclass that sets its content after calling
		// super.onCreate still gets a window without a title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getInstance();
		// Paired with AppManager.removeActivity in finish() and onDestroy().
		AppManager.addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * The dialog closes on back but not on a tap outside it. HttpManager shows it before sending a
	 * request, and its listeners dismiss it.
	 */
	public final LoadingDialog createProgressDialog() {
		LoadingDialog progressDialog = new LoadingDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	public static View inflateView(Context context, int resource) {
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root, the layout's own root params are dropped until the view is added to a
		// parent, so showErrorView passes explicit MATCH_PARENT sizes.
		view = inflater.inflate(resource, null);
		return view;
	}

	public final void finishSlideLeft() {
		this.finish();
		// overridePendingTransition has to follow finish() or startActivity() to affect that
		// transition.
		overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
	}

	public final void finishSlideTop() {
		this.finish();
		overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
	}

	private View errorView;
	protected boolean errorVisible;
	
    /**
     * 显示错误信息
     *
     * @param webView 出错的网页视图
     */
    protected final void showErrorView(final com.tencent.smtt.sdk.WebView webView) {
        // The cast requires the web view's direct parent to be a LinearLayout; any other parent
        // throws ClassCastException.
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        // The overlay is inflated once per activity and then reused, and its reload listener stays
        // bound to the web view from that first call.
        if (errorView == null) {
            errorView = BaseActivity.inflateView(this, R.layout.online_error);
            errorView.setOnClickListener(new TencentReloadListener(this,webView));
        }
        // Adding a view that already has a parent throws IllegalStateException, so each show must
        // be followed by a hide before the next show.
        webParentView.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorVisible = true;
    }

    /**
     * 显示错误信息
     *
     * @param webView 出错的网页视图
     */
    protected final void showErrorView(final android.webkit.WebView webView) {
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        if (errorView == null) {
            errorView = BaseActivity.inflateView(this, R.layout.online_error);
            // errorView is shared by both overloads, so whichever runs first decides which
            // listener type the overlay keeps.
            errorView.setOnClickListener(new ReloadClickListener(this,webView));
        }
        webParentView.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorVisible = true;
    }
    
    /**
     * 隐藏错误信息
     *
     * @param webView 网页视图
     */
    protected final void hideErrorView(final com.tencent.smtt.sdk.WebView webView) {
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        if (errorView != null) {
            // Removing a view that is not a child does nothing, so a hide with nothing shown only
            // resets errorVisible.
            webParentView.removeView(errorView);
        }
        errorVisible = false;
    }
    
    /**
     * 隐藏错误信息
     *
     * @param webView 网页视图
     */
    protected final void hideErrorView(final android.webkit.WebView webView) {
        LinearLayout webParentView = (LinearLayout) webView.getParent();
        if (errorView != null) {
            webParentView.removeView(errorView);
        }
        errorVisible = false;
    }

	@Override
	public void finish() {
		super.finish();
		AppManager.getInstance();
		// onDestroy removes the activity again, so a screen closed through finish() is passed to
		// AppManager.removeActivity twice.
		AppManager.removeActivity(this);
	}

	public final void startActivitySlideRight(Intent intent) {
		this.startActivity(intent);
		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	public final void startActivitySlideUp(Intent intent) {
		this.startActivity(intent);
		overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The check uses the event's key code and not the keyCode argument. Returning true keeps
		// the default back handling from running.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//捕获返回键按下的事件            
			finishSlideLeft();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// getCurrentFocus() is null when nothing has focus, and that exception is swallowed so
			// the touch still reaches super.
			im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen the system destroys without finish (a rotation) leaves AppManager here.
		AppManager.removeActivity(this);
		errorView = null;
		errorVisible = false;
		System.gc();
	}
}
