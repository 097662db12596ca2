/*
 * A pull header that uses a rotating icon in place of a flip arrow. While pulling, the icon turns
 * in step with the pulled fraction. While refreshing, it spins without end. Reset and refreshing
 * both start from a cleared, unrotated icon. The hint text follows each state.
 */
package com.dalralio.specialcar.pullview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.pullview.RefreshStates.RefreshState;

public final class RotateLoadingLayout extends LoadingLayout {

	private RelativeLayout headerContent;

	private ImageView arrowImage;
	private TextView hintText;

	private TextView timeText;
	private TextView lastUpdateText;

	private Animation rotateAnimation;
	/**
	 * One static linear interpolator is shared by every instance, so the spin keeps an even speed
	 * with no easing between repeats.
	 */
	static final Interpolator interpolator = new LinearInterpolator();

	public RotateLoadingLayout(Context context) {
		super(context);

		headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		hintText = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		timeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		lastUpdateText = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

		arrowImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		arrowImage.setImageResource(R.drawable.default_ptr_rotate);

		// Two full turns take 1200 ms, so one turn takes 600 ms. The RESTART repeat mode jumps
		// from 720 back to 0, which looks the same, so the spin looks continuous.
		rotateAnimation = new RotateAnimation(0, 720,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected final View createLoadingView(Context context) {
		View container = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header2, null);
		return container;
	}

	@Override
	public final void setLastUpdatedLabel(CharSequence label) {
		// A null or empty label hides the caption but keeps its space, and the time text is set
		// either way.
		lastUpdateText.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE
				: View.VISIBLE);
		timeText.setText(label);
	}

	@Override
	public final int getContentSize() {
		if (null != headerContent) {
			return headerContent.getHeight();
		}
		// The same 60 dp fallback as the flip header, for example 180 px at density 3. It is used
		// only when the content view was not found.
		return (int) (getResources().getDisplayMetrics().density * 60);
	}

	@Override
	protected final void onStateChanged(RefreshState curState,
			RefreshState oldState) {
		// Adds nothing to the base class; the state hooks below do the work.
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected final void onReset() {
		resetRotation();
		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected final void onReleaseToRefresh() {
		hintText.setText(R.string.pull_to_refresh_header_hint_ready);
	}

	@Override
	protected final void onPullToRefresh() {
		hintText.setText(R.string.pull_to_refresh_header_hint_normal);
	}

	@Override
	protected final void onRefreshing() {
		// Clearing first removes the rotation left by onPull, so the spin starts from 0 rather
		// than on top of the pulled angle.
		resetRotation();

		arrowImage.startAnimation(rotateAnimation);

		hintText.setText(R.string.pull_to_refresh_header_hint_loading);
	}

	@Override
	public final void onPull(float scaleOfLayout) {
		// The angle is 180 degrees per whole layout height. For example, a scale of 0.5 gives 90
		// degrees and a scale of 1 gives 180 degrees.
		float angle = scaleOfLayout * 180f;
		arrowImage.setRotation(angle);
	}

	private void resetRotation() {
		// clearAnimation stops the endless spin, and setRotation(0) undoes the angle set by
		// onPull. Both are needed for a clean start.
		arrowImage.clearAnimation();
		arrowImage.setRotation(0);
	}

}
