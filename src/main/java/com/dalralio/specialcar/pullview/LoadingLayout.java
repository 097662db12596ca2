/*
 * Base for header and footer views. It adds the subclass's loading view as its only child,
 * remembers the current and previous refresh state, and calls onStateChanged only when the state
 * really changes. The default onStateChanged sends four states to empty hooks, and subclasses
 * override either it or the hooks.
 */
package com.dalralio.specialcar.pullview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalralio.specialcar.pullview.RefreshStates.RefreshState;

/**
 * Base of the header and footer layouts: holds the loading view and hands each state change to
 * the hook of that state.
 */
public abstract class LoadingLayout extends FrameLayout {

	private RefreshState currentState = RefreshState.NONE;
	private RefreshState previousState = RefreshState.NONE;

	public LoadingLayout(Context context) {
		super(context);

		// No state is set here: the subclass fields are still null until super(context) returns.
		addView(createLoadingView(context), new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract View createLoadingView(Context context);

	/**
	 * Setting the same state again does nothing, so a caller can set it on every move event
	 * without the hooks running again.
	 */
	public void setState(RefreshState state) {
		if (currentState != state) {
			previousState = currentState;
			currentState = state;
			onStateChanged(state, previousState);
		}
	}

	public RefreshState getPreviousState() {
		return previousState;
	}

	public void setLastUpdatedLabel(CharSequence label) {
	}

	/**
	 * Uses the laid-out height, so it is 0 before the first layout pass.
	 */
	public int getContentSize() {
		return getHeight();
	}

	/**
	 * @param scaleOfLayout the pulled distance over the content size
	 */
	public void onPull(float scaleOfLayout) {
	}

	protected void onStateChanged(RefreshState curState, RefreshState oldState) {
		switch (curState) {
		case RESET:
			onReset();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			onRefreshing();
			break;
		// States without a hook, such as NONE and NO_MORE_DATA, end here and call nothing.
		default:
			break;
		}
	}

	protected void onReset() {
	}

	protected void onPullToRefresh() {
	}

	protected void onReleaseToRefresh() {
	}

	protected void onRefreshing() {
	}
}
