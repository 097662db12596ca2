/*
 * Selects the male side of the gender choice. When female is selected, it sets maleSelected and
 * moves the highlight color and the checked radio image to the male side. When male is already
 * selected, the click changes nothing.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;

final class SubsidyMaleSelectListener implements View.OnClickListener {
    final SubsidyActivity activity;

    SubsidyMaleSelectListener(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.maleSelected) {
            this.activity.maleSelected = true;
            this.activity.manText.setTextColor(this.activity.getResources().getColor(R.color.zcmaincheng));
            this.activity.manImage.setImageResource(R.drawable.danxuan_ok);
            this.activity.womanText.setTextColor(this.activity.getResources().getColor(R.color.zcmain9e));
            this.activity.womanImage.setImageResource(R.drawable.danxuan_no);
        }
    }
}
