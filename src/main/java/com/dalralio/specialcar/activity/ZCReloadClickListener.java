package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * 重载点击监听
 */
final class ZCReloadClickListener implements View.OnClickListener {
    final ZCBespokeActivity activity;

    ZCReloadClickListener(final ZCBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        // The tap only closes the form; no popup is dismissed first.
        activity.finishSlideTop();
    }
}
