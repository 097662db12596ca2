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
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Every other action leaves
        // the button as it is.
        if (motionEvent.getAction() == 0) {
            this.activity.subsidyBtn.setBackgroundColor(this.activity.getResources().getColor(R.color.zcbutieselector));
            this.activity.subsidyBtn.setAlpha(0.84f);
        } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            this.activity.subsidyBtn.setBackgroundColor(this.activity.getResources().getColor(R.color.zcmainchengbg));
            this.activity.subsidyBtn.setAlpha(0.92f);
        }
        // Returning false lets the button's click listener still receive the event.
        return false;
    }
}
