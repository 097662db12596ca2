/*
 * Click handler for the first-visit gift area of a car-apply row: it broadcasts the row's
 * firstGiftId under "id", plus a fixed "headName", through the adapter's context.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.CarApplyItem;

/**
 * 用车申请 首访即送点击事件
 * 
 */
final class FirstGiftClickListener implements View.OnClickListener {
	/**
	 * This is the item bound when the listener was made; a new listener is made on each bind.
	 */
	private final CarApplyItem item;
	final CarApplyAdapter adapter;

	FirstGiftClickListener(CarApplyAdapter adapter, CarApplyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// HomeActivity opens GiftDetailActivity; headName "首访即送" selects its first-visit look.
		Intent intent = new Intent("com.dalralio.homemine.sfjsbtn");
		intent.putExtra("id", item.firstGiftId);
		intent.putExtra("headName", "首访即送");
		adapter.context.sendBroadcast(intent);
	}
}
