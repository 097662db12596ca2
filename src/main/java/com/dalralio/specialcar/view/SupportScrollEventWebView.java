/*
 * A WebView from the imported SDK with no behaviour of its own; both constructors only forward
 * their arguments to the SDK's WebView.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view used by the app's web pages.
 */
public class SupportScrollEventWebView extends WebView {

	public SupportScrollEventWebView(Context context) {
		super(context);
	}

	public SupportScrollEventWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
