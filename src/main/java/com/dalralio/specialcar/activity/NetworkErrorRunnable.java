/*
 * Shows the long network-failure toast through the form's context when run; it carries no data of
 * its own and can be run repeatedly.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.ToastUtil;

/**
 * Runnable for showing network error toast.
 */
final class NetworkErrorRunnable implements Runnable {
    final YHQBespokeActivity activity;

    NetworkErrorRunnable(final YHQBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void run() {
        ToastUtil.showLongToast(activity.context, "网络太差啦，稍后再试~");
    }
}
