/*
 * A pull-to-refresh view whose refreshable view is a plain WebView. A pull down is allowed only at
 * scroll top, and a pull up only once the view has scrolled to the bottom of its scaled content.
 */
package com.dalralio.specialcar.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public final class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	protected PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View createRefreshableView(Context context) {
		WebView webView = new WebView(context);
		return webView;
	}

	@Override
	protected final boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected final boolean isReadyForPullEnd() {
		// Content height is in unscaled units, so it is multiplied by the zoom scale and floored.
		// For example, 1000 × 1.5 gives 1500. With a view 800 high, the view is ready once scrollY
		// reaches 700.
		float exactContentHeight = (float) Math.floor(refreshableView.getContentHeight()
				* refreshableView.getScale());
		return refreshableView.getScrollY() >= (exactContentHeight - refreshableView.getHeight());
	}
}
