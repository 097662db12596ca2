/*
 * Switches the ZC form's gender choice to male on tap, giving the man option the highlight color
 * and the checked image.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;

/**
 * 选择男性监听
 */
final class ZCSelectMaleClickListener implements View.OnClickListener {
    final ZCBespokeActivity activity;

    ZCSelectMaleClickListener(final ZCBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        // Guarded toggle. maleSelected true marks male, which ZCSubmitClickListener turns into the 先生
        // suffix.
        if (!activity.maleSelected) {
            activity.maleSelected = true;
            // The woman option is reset in the same step so only one choice looks selected; a
            // repeat tap changes nothing.
            activity.manText.setTextColor(activity.getResources().getColor(R.color.zcmaincheng));
            activity.manImage.setImageResource(R.drawable.danxuan_ok);
            activity.womenText.setTextColor(activity.getResources().getColor(R.color.zcmain9e));
            activity.womenImage.setImageResource(R.drawable.danxuan_no);
        }
    }
}
