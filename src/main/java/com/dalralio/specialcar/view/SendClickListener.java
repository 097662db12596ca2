/*
 * Closes the share popup from its cancel button, skipping the call when the popup window is null.
 */
package com.dalralio.specialcar.view;

import android.view.View;

/*
 * 关闭分享弹窗
 */
final class SendClickListener implements View.OnClickListener{


    final SharePopup owner;

    SendClickListener(SharePopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
    }

}
