/*
 * Touch feedback for the activity's baocun view; it only changes the view's background colour.
 */
package com.dalralio.specialcar.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dalralio.specialcar.R;

/**
 * Gives baocun a pressed colour on ACTION_DOWN and restores its normal colour on ACTION_UP
 * or ACTION_CANCEL.
 */
final class SecondButtonTouchListener implements View.OnTouchListener {
	
	final HomePageActivity activity;
	
	SecondButtonTouchListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.baocun.setBackgroundColor(activity.getResources().getColor(R.color.zcbutieselector));
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.baocun.setBackgroundColor(activity.getResources().getColor(R.color.zcmainchengbg));
		}
		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still receives it.
		return false;
	}
}
