/*
 * Builds a pull-to-refresh scroll view in code, puts a single text view inside it and starts a
 * refresh at once. ScrollRefreshListener receives this activity. LoadDataTask waits and formats
 * the time off the main thread, then on the main thread writes the time, sets the header label and
 * closes the refresh. PullScrollView supplies the scroll view, a rotating header and the two edge
 * tests.
 */
package com.dalralio.specialcar.pullview;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.dalralio.specialcar.view.RefreshableScrollView;

/**
 * Sample screen: a scroll view that refreshes when pulled down, with the rotating header.
 */
public class PullRefreshScrollViewActivity extends Activity {

	private PullScrollView pullScrollView;
	private TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pullScrollView = new PullScrollView(this);
		setContentView(pullScrollView);

		contentText = new TextView(this);
		pullScrollView.getRefreshableView().addView(contentText);
		pullScrollView.setOnRefreshListener(new ScrollRefreshListener(this));
		pullScrollView.startRefresh();
	}

	/**
	 * Waits a moment as a network load would, then shows the time of the refresh.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, CharSequence> {

		@Override
		protected CharSequence doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// The time is taken after the wait, so it is the moment the load finished.
			return DateFormat.format("MM-dd HH:mm:ss", System.currentTimeMillis());
		}

		@Override
		protected void onPostExecute(CharSequence time) {
			contentText.setText("刷新于 " + time);
			pullScrollView.setLastUpdatedLabel(time);
			pullScrollView.onPullDownRefreshComplete();
		}
	}

	static final class PullScrollView extends PullToRefreshBase<RefreshableScrollView> {

		PullScrollView(Context context) {
			super(context);
		}

		@Override
		protected View createRefreshableView(Context context) {
			return new RefreshableScrollView(context);
		}

		@Override
		protected LoadingLayout createHeaderLoadingLayout(Context context) {
			return new RotateLoadingLayout(context);
		}

		@Override
		protected boolean isReadyForPullStart() {
			// Pull-down may start only when the scroll view is at its very top.
			return refreshableView.getScrollY() == 0;
		}

		@Override
		protected boolean isReadyForPullEnd() {
			// With no child there is nothing to scroll, so the end counts as reached. Otherwise
			// the end is at a scrollY of child height minus view height: a 1500 px child in an 800
			// px view ends at 700.
			View content = refreshableView.getChildAt(0);
			return content == null || refreshableView.getScrollY()
					>= content.getHeight() - refreshableView.getHeight();
		}
	}
}
