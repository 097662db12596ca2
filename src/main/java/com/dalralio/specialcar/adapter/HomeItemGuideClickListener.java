/*
 * Click handler for a home row's guide icon. It sends the same extras-free broadcast as
 * CouponDetailClickListener through the adapter's context.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

/**
 * 首页车位list item 优惠券查看规则事件监听
 * 
 */
final class HomeItemGuideClickListener implements View.OnClickListener {
	final HomeItemAdapter adapter;

	HomeItemGuideClickListener(HomeItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.dalralio.homepage.item.ckgz");
		adapter.context.sendBroadcast(intent);
	}
}
