/*
 * Switches the ZC form's gender choice to female on tap, recoloring both labels and swapping both
 * radio images in one step.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;

/**
 * 选择女性监听
 */
final class ZCSelectFemaleClickListener implements View.OnClickListener {
    final ZCBespokeActivity activity;

    ZCSelectFemaleClickListener(final ZCBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        // Mirror of the male listener. maleSelected false marks female and yields the 女士 suffix on
        // submit.
        if (activity.maleSelected) {
            activity.maleSelected = false;
            // Both options are updated together so one shows checked and the other unchecked; an
            // already female choice skips all four.
            activity.manText.setTextColor(activity.getResources().getColor(R.color.zcmain9e));
            activity.manImage.setImageResource(R.drawable.danxuan_no);
            activity.womenText.setTextColor(activity.getResources().getColor(R.color.zcmaincheng));
            activity.womenImage.setImageResource(R.drawable.danxuan_ok);
        }
    }
}
