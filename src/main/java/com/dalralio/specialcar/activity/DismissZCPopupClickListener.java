/*
 * Closes the ZC form's time picker popup on tap when it exists; a null popup makes the tap do
 * nothing.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class DismissZCPopupClickListener implements View.OnClickListener {
    final ZCBespokeActivity activity;

    DismissZCPopupClickListener(final ZCBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        if (activity.timePopup != null) {
            activity.timePopup.dismiss();
        }
    }
}
