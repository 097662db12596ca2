/*
 * Gives the subsidy button pressed-state feedback by swapping its background color and alpha as a
 * touch goes down, and again when it lifts or is cancelled.
 */
package com.dalralio.specialcar.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dalralio.specialcar.R;

final class RequestSubsidyTouchListener implements View.OnTouchListener {
    final RequestSubsidyActivity activity;

    RequestSubsidyTouchListener(RequestSubsidyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every other action leaves the button as it is.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.subsidyBtn.setBackgroundColor(this.activity.getResources().getColor(R.color.zcbutieselector));
            this.activity.subsidyBtn.setAlpha(0.84f);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel is handled like up, so an interrupted gesture does not leave the pressed
            // colors on.
            this.activity.subsidyBtn.setBackgroundColor(this.activity.getResources().getColor(R.color.zcmainchengbg));
            this.activity.subsidyBtn.setAlpha(0.92f);
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling and
        // click listener still run.
        return false;
    }
}
