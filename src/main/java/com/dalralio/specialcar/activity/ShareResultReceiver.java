/*
 * Turns a share-result broadcast into a red-packet request on the activity that made this
 * receiver. Only the success action calls ShareRedPacketActivity.sendRedPacket with that activity
 * and its leftButton; every other action is ignored.
 */
package com.dalralio.specialcar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the WeChat share result. A successful share asks the server for the red packet; a
 * failed share does nothing.
 */
final class ShareResultReceiver extends BroadcastReceiver {
	final ShareRedPacketActivity activity;

	ShareResultReceiver(ShareRedPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The constant goes first so that a broadcast with no action gives false instead of
		// throwing.
		if ("com.dalralio.wxc.share.success".equals(intent.getAction())) {
			ShareRedPacketActivity.sendRedPacket(activity, activity.leftButton);
		}
	}
}
