/*
 * Dismisses the owning share popup when its full-screen background is tapped, skipping the call if
 * the popup window is null.
 */
package com.dalralio.specialcar.view;

import android.view.View;

final class BackgroundClickListener implements View.OnClickListener
{


    final SharePopup owner;

    BackgroundClickListener(SharePopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.popupWindow != null) {
            this.owner.popupWindow.dismiss();
        }

    }
}
