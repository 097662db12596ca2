/*
 * A pull-to-refresh header that shows an arrow, a hint text, a progress bar and a last-update
 * label, all found in the layout that createLoadingView inflates. Every state change first shows
 * the arrow and hides the spinner, then hands on to the base class. The state hooks set the hint
 * text and move the arrow. The arrow flips up 180 degrees for release-to-refresh and flips back
 * only when the state returns to pull-to-refresh from release. While refreshing, the arrow is
 * hidden and the spinner is shown.
 */
package com.dalralio.specialcar.pullview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.pullview.RefreshStates.RefreshState;

public final class FlipLoadingLayout extends LoadingLayout {

	private RelativeLayout headerContent;

	private ImageView arrowImage;
	private TextView hintText;
	private ProgressBar progressBar;

	private TextView timeText;
	private TextView lastUpdateText;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	public FlipLoadingLayout(Context context) {
		super(context);

		// Only headerContent is null-checked, in getContentSize. The arrow, hint, progress bar and
		// label views are used without a check in the state hooks.
		headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);

		progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);

		timeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		lastUpdateText = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

		// Load all of the animations we need in code, rather than through XML
		rotateUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// The fill-after setting keeps the arrow at -180 degrees once the 150 ms run ends. It
		// stays flipped until clearAnimation or the down animation resets it.
		rotateUpAnimation.setDuration(150);
		rotateUpAnimation.setFillAfter(true);

		// Runs the exact reverse of rotateUpAnimation, from -180 back to 0, so the two can follow
		// each other without a jump.
		rotateDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(150);
		rotateDownAnimation.setFillAfter(true);
	}

	@Override
	public final void setLastUpdatedLabel(CharSequence label) {
		// TextUtils.isEmpty treats null as empty, so a null or "" label hides the caption.
		// INVISIBLE keeps its space in the layout. The time text is set in either case.
		lastUpdateText.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE
				: View.VISIBLE);
		timeText.setText(label);
	}

	@Override
	public final int getContentSize() {
		// Before the first layout pass, getHeight returns 0. The fallback is 60 dp, for example
		// 120 px at density 2, and it is used only when the content view was not found.
		if (null != headerContent) {
			return headerContent.getHeight();
		}
		return (int) (getResources().getDisplayMetrics().density * 60);

	}

	@Override
	protected final View createLoadingView(Context context) {
		// The layout is inflated with a null root, so the layout parameters of its root element
		// are not applied here.
		View container = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, null);
		return container;
	}

	@Override
	protected final void onStateChanged(RefreshState curState,
			RefreshState oldState) {

		// These two lines run before super, so each state starts from a visible arrow and a hidden
		// spinner. onRefreshing then reverses both.
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);

		super.onStateChanged(curState, oldState);
	}

	@Override
	protected final void onReset() {

		// Drops the fill-after rotation, so the arrow is drawn at 0 degrees again.
		arrowImage.clearAnimation();

		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected final void onPullToRefresh() {

		// The flip-back runs only when the previous state was RELEASE_TO_REFRESH. Coming from any
		// other state, the arrow is already at 0 and needs no animation.
		if (RefreshState.RELEASE_TO_REFRESH == getPreviousState()) {

			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateDownAnimation);
		}

		hintText.setText(R.string.pull_to_refresh_header_hint_normal);

	}

	@Override
	protected final void onReleaseToRefresh() {

		// The arrow is cleared first, so a flip-back still running is replaced rather than left to
		// finish.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(rotateUpAnimation);

		hintText.setText(R.string.pull_to_refresh_header_hint_ready);

	}

	@Override
	protected final void onRefreshing() {

		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		
		hintText.setText(R.string.pull_to_refresh_header_hint_loading);

	}

}
