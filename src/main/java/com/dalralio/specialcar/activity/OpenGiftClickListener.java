package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开礼包点击监听
 */
final class OpenGiftClickListener implements View.OnClickListener {
    final ZCBespokeActivity activity;

    OpenGiftClickListener(final ZCBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        // giftId comes from the submit response. The literal "null" counts as missing,
        // since optString returns it for a JSON null.
        if (activity.giftId != null && !"".equals(activity.giftId) && !"null".equals(activity.giftId)) {
            Intent intent = new Intent(activity.context, GiftBespokeActivity.class);
            intent.putExtra("id", activity.giftId);
            // The gift screen opens first. Both branches then close the popup and the form.
            activity.startActivitySlideRight(intent);
            if (activity.bestjPopup != null) {
                activity.bestjPopup.dismiss();
            }
            activity.finishSlideTop();
        } else {
            if (activity.bestjPopup != null) {
                activity.bestjPopup.dismiss();
            }
            activity.finishSlideTop();
        }
    }
}
