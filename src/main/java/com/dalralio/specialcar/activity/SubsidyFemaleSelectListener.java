/*
 * Selects the female side of the two-way gender choice. When male is selected, it clears
 * maleSelected and swaps the text colors and radio images. When female is already selected, the
 * click changes nothing.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;

final class SubsidyFemaleSelectListener implements View.OnClickListener {
    final SubsidyActivity activity;

    SubsidyFemaleSelectListener(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onClick(View view) {
        // maleSelected is the only state, and the four views just mirror it.
        if (this.activity.maleSelected) {
            this.activity.maleSelected = false;
            this.activity.manText.setTextColor(this.activity.getResources().getColor(R.color.zcmain9e));
            this.activity.manImage.setImageResource(R.drawable.danxuan_no);
            this.activity.womanText.setTextColor(this.activity.getResources().getColor(R.color.zcmaincheng));
            this.activity.womanImage.setImageResource(R.drawable.danxuan_ok);
        }
    }
}
