/*
 * Click handler for a home row's reserve button. It broadcasts through the adapter's context with
 * the whole HomeItem under the extra homespoke, which requires HomeItem to be Serializable or
 * Parcelable.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.HomeItem;

/**
 * 首页预约button点击事件监听
 * 
 */
final class ReserveClickListener implements View.OnClickListener {
	private final HomeItem homeItem;
	final HomeItemAdapter adapter;

	ReserveClickListener(HomeItemAdapter adapter, HomeItem homeItem) {
		this.adapter = adapter;
		this.homeItem = homeItem;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.dalralio.homepage.item.yuyue");
		intent.putExtra("homespoke", homeItem);
		adapter.context.sendBroadcast(intent);
	}
}
