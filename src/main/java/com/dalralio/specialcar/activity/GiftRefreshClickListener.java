/*
 * Acts as the back handler for the gift screen, ending it on any tap of the bound view with no
 * other state change.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * 返回点击监听
 */
final class GiftRefreshClickListener implements View.OnClickListener {
    final GiftBespokeActivity activity;

    GiftRefreshClickListener(final GiftBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        // Closes the screen with the slide-left transition.
        activity.finishSlideLeft();
    }
}
