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
        // smsCode holds the giftId from the submit response. The literal "null" counts as missing,
        // since optString returns it for a JSON null.
        if (activity.smsCode != null && !"".equals(activity.smsCode) && !"null".equals(activity.smsCode)) {
            Intent intent = new Intent(activity.context, GiftBespokeActivity.class);
            intent.putExtra("id", activity.smsCode);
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
