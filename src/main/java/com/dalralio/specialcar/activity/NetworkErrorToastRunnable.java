/*
 * Shows the escaped network-error long toast in ZCBespokeActivity's context when run, so a handler
 * can post it.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.ToastUtil;

final class NetworkErrorToastRunnable implements Runnable {
	final ZCBespokeActivity activity;

	NetworkErrorToastRunnable(ZCBespokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ToastUtil.showLongToast(activity.context,
				"\u7f51\u7edc\u592a\u5dee\u5566\uff0c\u7a0d\u540e\u518d\u8bd5~");
	}
}
