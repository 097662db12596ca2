/*
 * A footer whose single container holds a small progress bar and a hint line. createLoadingView
 * builds that container while the base constructor runs, and this constructor then finds the
 * children by index, so the order of progress bar first and text second must stay.
 */
package com.dalralio.specialcar.pullview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalralio.specialcar.pullview.RefreshStates.RefreshState;

/**
 * Footer that shows a progress bar while loading and a note when there is no more data; it is
 * blank otherwise, and keeps its height so that the end of a list includes it.
 */
public final class FooterLoadingLayout extends LoadingLayout {

	private LinearLayout container;
	private ProgressBar progressBar;
	private TextView hintText;

	public FooterLoadingLayout(Context context) {
		super(context);

		// Fields can only be set here: createLoadingView runs inside super(context), before this
		// class's fields are assigned, so the views are fetched back from the added child.
		container = (LinearLayout) getChildAt(0);
		progressBar = (ProgressBar) container.getChildAt(0);
		hintText = (TextView) container.getChildAt(1);
	}

	@Override
	protected final View createLoadingView(Context context) {
		LinearLayout container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER);
		int padding = (int) (getResources().getDisplayMetrics().density * 10);
		container.setPadding(0, padding, 0, padding);
		container.addView(new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall));
		container.addView(new TextView(context));
		container.setVisibility(View.INVISIBLE);
		return container;
	}

	@Override
	protected final void onStateChanged(RefreshState curState,
			RefreshState oldState) {
		boolean refreshing = RefreshState.REFRESHING == curState;
		boolean noMoreData = RefreshState.NO_MORE_DATA == curState;

		// REFRESHING shows the bar and the loading text, and NO_MORE_DATA shows only the text
		// because the bar is GONE. Any other state hides the container but leaves the no-more text
		// set inside it.
		container.setVisibility(refreshing || noMoreData ? View.VISIBLE : View.INVISIBLE);
		progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		hintText.setText(refreshing ? "正在加载..." : "没有更多");
	}
}
