/*
 * Click handler for the gift area of a car-apply row: it broadcasts the row's applyGiftOrderId
 * under the "id" extra through the adapter's context, and the receiver of that action does the
 * rest.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.CarApplyItem;

/**
 * 用车申请 预约有礼点击事件
 * 
 */
final class ApplyGiftClickListener implements View.OnClickListener {
	/**
	 * This is the item bound when the listener was made; the adapter makes a new listener on each
	 * bind.
	 */
	private final CarApplyItem item;
	final CarApplyAdapter adapter;

	ApplyGiftClickListener(CarApplyAdapter adapter, CarApplyItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// HomeActivity opens GiftBespokeActivity with the gift order id under "id".
		Intent intent = new Intent("com.dalralio.homemine.yyylbtn");
		intent.putExtra("id", item.applyGiftOrderId);
		adapter.context.sendBroadcast(intent);
	}
}
