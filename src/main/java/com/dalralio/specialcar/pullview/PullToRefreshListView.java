/*
 * Puts a ListView inside the pull layout and adds a second footer inside the list itself, which
 * shows the loading and no-more-data states. ScrollLoadListView reports each idle scroll to
 * loadMoreIfAtEnd. That method starts a load through the base class when scroll loading is on,
 * more data exists, nothing is refreshing and the list has reached its end. setHasMoreData and
 * onPullUpRefreshComplete keep that footer's state in step.
 */
package com.dalralio.specialcar.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalralio.specialcar.pullview.RefreshStates.RefreshState;

/**
 * Pull-to-refresh list that also loads the next page when it is scrolled to its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	// Set in createRefreshableView, while the superclass constructor runs.
	private FooterLoadingLayout loadMoreFooter;
	/**
	 * Starts true so the first scroll to the end may load; setHasMoreData(false) stops loading
	 * until it is set true again.
	 */
	private boolean hasMoreData = true;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context) {
		ListView listView = new ScrollLoadListView(context);
		loadMoreFooter = new FooterLoadingLayout(context);
		// Added here, before the screens call setAdapter.
		listView.addFooterView(loadMoreFooter, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		View firstChild = refreshableView.getChildAt(0);
		// At the top only when the first visible row is position 0 and its top is not above the
		// list's top edge; with no child views the position test alone decides.
		return refreshableView.getFirstVisiblePosition() == 0
				&& (firstChild == null || firstChild.getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View lastChild = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
		// getCount includes the footer view, so the end is reached only when the load-more footer
		// is the last visible item and its bottom lies within the list.
		return refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
				&& (lastChild == null || lastChild.getBottom() <= refreshableView.getHeight());
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		loadMoreFooter.setState(hasMoreData ? RefreshState.RESET : RefreshState.NO_MORE_DATA);
	}

	public LoadingLayout getFooterLoadingLayout() {
		return loadMoreFooter;
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		// Without more data the footer keeps showing so.
		if (hasMoreData) {
			loadMoreFooter.setState(RefreshState.RESET);
		}
	}

	/**
	 * Loads the next page when the list comes to rest at its end.
	 */
	void loadMoreIfAtEnd() {
		// The footer is set to REFRESHING here because startLoading changes only the base class's
		// own footer.
		if (scrollLoadEnabled && hasMoreData && !isRefreshing() && isReadyForPullEnd()) {
			loadMoreFooter.setState(RefreshState.REFRESHING);
			startLoading();
		}
	}

	/**
	 * Keeps its own scroll listener when a screen sets one, and hands every call on to that one.
	 */
	final class ScrollLoadListView extends ListView implements AbsListView.OnScrollListener {
		private OnScrollListener screenListener;

		ScrollLoadListView(Context context) {
			super(context);
			// Calls super because this class's own setOnScrollListener only stores the screen's
			// listener.
			super.setOnScrollListener(this);
		}

		@Override
		public void setOnScrollListener(OnScrollListener listener) {
			screenListener = listener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only when scrolling stops, so a fling through the end starts no load until it
			// settles.
			if (SCROLL_STATE_IDLE == scrollState) {
				loadMoreIfAtEnd();
			}
			if (screenListener != null) {
				screenListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (screenListener != null) {
				screenListener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		}
	}
}
