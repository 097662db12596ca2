/*
 * Touch feedback for the activity's chongzhi view; it only changes the view's background colour.
 */
package com.dalralio.specialcar.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dalralio.specialcar.R;

/**
 * Gives chongzhi a pressed colour on ACTION_DOWN and restores its normal colour on
 * ACTION_UP or ACTION_CANCEL.
 */
final class FirstButtonTouchListener implements View.OnTouchListener {
	
	final HomePageActivity activity;
	
	FirstButtonTouchListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.chongzhi.setBackgroundColor(activity.getResources().getColor(R.color.zcchongzhibgs));
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.chongzhi.setBackgroundColor(activity.getResources().getColor(R.color.zcchongzhibgf));
		}
		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still receives it.
		return false;
	}
}
