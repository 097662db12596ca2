/*
 * Acts on a URL passed in through JsBridge. "finish" closes the activity, a tel address opens the
 * dialer, and any other value also closes the activity.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.net.Uri;

import com.dalralio.specialcar.manager.ToastUtil;

final class H5WebUrlRunnable implements Runnable {
	final H5WebActivity.JsBridge holder;
	private final String url;

	H5WebUrlRunnable(H5WebActivity.JsBridge jsBridge, String url) {
		this.holder = jsBridge;
		this.url = url;
	}

	@Override
	public final void run() {
		String subUrl = null;
		// Only URLs longer than three characters get a prefix. So "tel:123" gives "tel", while a
		// bare "tel" leaves subUrl null and falls to the close branch.
		if (url != null && url.length() > 3) {
			subUrl = url.substring(0, 3);
		}
		if (url != null && "finish".equals(url)) {
			holder.activity.finishSlideLeft();
		} else if (url != null && "tel".equals(subUrl)) {
			// If the dialer cannot be started, the escaped toast shows instead of a crash.
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				holder.activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showLongToast(
						holder.activity.context,
						"\u542f\u7528\u7cfb\u7edf\u62e8\u53f7\u5931\u8d25");
			}
		} else {
			holder.activity.finishSlideLeft();
		}
	}
}
