/*
 * A vertical LinearLayout of a header, a content view made by the subclass, and a footer. The
 * header and footer are hidden by negative padding and shown by scrolling this layout itself.
 * onInterceptTouchEvent decides when a drag belongs to the layout, onTouchEvent moves the layout
 * through pullBy, and release either starts a refresh or load and keeps the header or footer in
 * view, or scrolls back. The caller must later call onPullDownRefreshComplete or
 * onPullUpRefreshComplete, which scroll back and post a reset once the scroll has run.
 */
package com.dalralio.specialcar.pullview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dalralio.specialcar.pullview.RefreshStates.RefreshState;

/**
 * A vertical layout of header, refreshable view and footer. Negative top and bottom padding hide
 * the header and footer; pulling scrolls this layout to reveal them.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V> {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	/**
	 * Time to scroll the header or footer in or out.
	 */
	static final int SCROLL_DURATION = 150;

	/**
	 * The finger moves this many times as far as the layout.
	 */
	private static final float OFFSET_RATIO = 2.5f;

	OnRefreshListener<T> refreshListener;
	LoadingLayout headerLayout;
	LoadingLayout footerLayout;
	/**
	 * Content sizes of the header and footer: pulling past one arms a refresh, and a running
	 * refresh holds the layout at exactly that offset.
	 */
	int headerHeight;
	int footerHeight;
	T refreshableView;

	/**
	 * Package-visible so the list subclass can test it in loadMoreIfAtEnd; this class never reads
	 * it.
	 */
	boolean scrollLoadEnabled = false;
	private boolean pullLoadEnabled = false;

	// The pull state while dragging, then REFRESHING until finishRefreshing.
	private RefreshState pullDownState = RefreshState.NONE;
	private RefreshState pullUpState = RefreshState.NONE;

	private final int touchSlop;
	private float lastMotionY;
	private boolean dragging;
	private boolean pullingDown;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	@SuppressWarnings("unchecked")
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Both factory methods run inside this constructor, before any subclass field initializer
		// or constructor body, so their overrides must not rely on subclass fields set there.
		headerLayout = createHeaderLoadingLayout(context);
		footerLayout = new FooterLoadingLayout(context);
		footerLayout.setVisibility(View.GONE);
		refreshableView = (T) createRefreshableView(context);

		addView(headerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives it exactly this layout's height, as the padding makes up for the others.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	protected abstract View createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	protected LoadingLayout createHeaderLoadingLayout(Context context) {
		return new FlipLoadingLayout(context);
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
		footerLayout.setVisibility(pullLoadEnabled ? View.VISIBLE : View.GONE);
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	/**
	 * Reads the header and footer sizes again and asks for a layout, so the new padding is
	 * applied.
	 */
	public void initLayout() {
		updateLoadingViewsSize();
		requestLayout();
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	/**
	 * Starts a pull-down refresh from code; the listener must be set before. Ignored while a
	 * refresh or load runs or is closing, so no header is left open without a refresh.
	 */
	public void startRefresh() {
		if (!isRefreshing()) {
			post(new SmoothScrollRunnable(this));
		}
	}

	/**
	 * Does nothing unless a pull-down refresh is running. Otherwise it scrolls back to 0 at once
	 * and posts the header reset after SCROLL_DURATION, when the scroll has ended.
	 */
	public void onPullDownRefreshComplete() {
		if (RefreshState.REFRESHING == pullDownState) {
			smoothScrollTo(0, 0);
			postDelayed(new HeaderResetRunnable(this), SCROLL_DURATION);
		}
	}

	public void onPullUpRefreshComplete() {
		if (RefreshState.REFRESHING == pullUpState) {
			smoothScrollTo(0, 0);
			postDelayed(new FooterResetRunnable(this), SCROLL_DURATION);
		}
	}

	/**
	 * True while either side is REFRESHING, which lasts until finishRefreshing sets both sides to
	 * RESET.
	 */
	boolean isRefreshing() {
		return RefreshState.REFRESHING == pullDownState
				|| RefreshState.REFRESHING == pullUpState;
	}

	/**
	 * The state is marked before PullStartRunnable is posted, so a second call made before it runs
	 * returns early.
	 */
	void startRefreshing() {
		// Not while a load runs either: the two answers would mix pages.
		if (isRefreshing()) {
			return;
		}
		pullDownState = RefreshState.REFRESHING;
		headerLayout.setState(RefreshState.REFRESHING);
		post(new PullStartRunnable(this));
	}

	/**
	 * Checks only the pull-up side; the check on a running pull-down refresh is left to callers
	 * such as loadMoreIfAtEnd.
	 */
	void startLoading() {
		if (RefreshState.REFRESHING == pullUpState) {
			return;
		}
		pullUpState = RefreshState.REFRESHING;
		footerLayout.setState(RefreshState.REFRESHING);
		post(new PullEndRunnable(this));
	}

	/**
	 * Ends the refresh and the load, once the header or footer has scrolled back.
	 */
	void finishRefreshing() {
		pullDownState = RefreshState.RESET;
		pullUpState = RefreshState.RESET;
	}

	/**
	 * Animates this view's scrollY. Auto-cancel makes a new animation on the same property cancel
	 * one that is still running, so the latest target wins.
	 */
	void smoothScrollTo(int scrollY, long delayMillis) {
		ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", scrollY);
		animator.setAutoCancel(true);
		animator.setDuration(SCROLL_DURATION);
		animator.setStartDelay(delayMillis);
		animator.start();
	}

	void updateLoadingViewsSize() {
		headerHeight = headerLayout.getContentSize();
		footerHeight = footerLayout.getContentSize();
		// Negative padding equal to each measured height pushes the header above and the footer
		// below the visible area. With a 120 px header the top padding is -120, so scrollY 0 shows
		// only the content and scrollY -120 shows the whole header.
		setPadding(getPaddingLeft(), -headerLayout.getMeasuredHeight(),
				getPaddingRight(), -footerLayout.getMeasuredHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateLoadingViewsSize();
		// The new padding takes effect only with a layout after this one.
		post(new RequestLayoutRunnable(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// No new drag starts while a refresh or load runs, and touches pass on to the content
		// view.
		if (isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastMotionY;
			// The first move past the slop fixes the direction. The drag is claimed only if the
			// content is at that edge, and an upward drag also needs pull-load on. lastMotionY is
			// reset so that the slop distance does not make the layout jump.
			if (!dragging && Math.abs(deltaY) > touchSlop) {
				pullingDown = deltaY > 0;
				dragging = pullingDown ? isReadyForPullStart()
						: pullLoadEnabled && isReadyForPullEnd();
				lastMotionY = event.getY();
			}
			break;
		}
		// Returning true takes the rest of the gesture from the content view and sends it to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!dragging) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			pullBy(event.getY() - lastMotionY);
			lastMotionY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			release();
			break;
		}
		return true;
	}

	// Moves the header (pulling down) or the footer (pulling up) with the finger.
	private void pullBy(float deltaY) {
		// The layout moves 1/2.5 as far as the finger, so a 100 px drag down gives scrollY -40.
		// The clamp at 0 keeps a pull-down from showing the footer and a pull-up from showing the
		// header.
		int scrollY = getScrollY() - (int) (deltaY / OFFSET_RATIO);
		scrollY = pullingDown ? Math.min(scrollY, 0) : Math.max(scrollY, 0);
		scrollTo(0, scrollY);

		LoadingLayout layout = pullingDown ? headerLayout : footerLayout;
		int size = pullingDown ? headerHeight : footerHeight;
		// Past the header or footer's own size the state becomes RELEASE_TO_REFRESH: with a 120 px
		// header, scrollY -130 arms a refresh and -100 does not. Math.max keeps the ratio finite
		// when the size is still 0 before layout.
		RefreshState state = Math.abs(scrollY) > size ? RefreshState.RELEASE_TO_REFRESH
				: RefreshState.PULL_TO_REFRESH;
		layout.onPull(Math.abs(scrollY) / (float) Math.max(size, 1));
		layout.setState(state);
		if (pullingDown) {
			pullDownState = state;
		} else {
			pullUpState = state;
		}
	}

	// Starts refreshing when pulled far enough, then scrolls to the refreshing header or back.
	private void release() {
		if (pullingDown) {
			if (RefreshState.RELEASE_TO_REFRESH == pullDownState) {
				startRefreshing();
			}
			// isRefreshing is tested after startRefreshing, so a refresh that has started stays at
			// -headerHeight with the header fully shown; otherwise the layout returns to 0.
			smoothScrollTo(isRefreshing() ? -headerHeight : 0, 0);
		} else {
			if (RefreshState.RELEASE_TO_REFRESH == pullUpState) {
				startLoading();
			}
			smoothScrollTo(isRefreshing() ? footerHeight : 0, 0);
		}
	}
}
