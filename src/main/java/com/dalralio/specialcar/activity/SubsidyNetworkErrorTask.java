/*
 * Runnable that shows the network-error toast for the subsidy form, so it can be posted to a
 * handler.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.ToastUtil;

final class SubsidyNetworkErrorTask implements Runnable {
    final SubsidyActivity activity;

    SubsidyNetworkErrorTask(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void run() {
        ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
    }
}
