/*
 * Click handler for a home list row's more-button area. It broadcasts the item's houseId and name,
 * under the extras houseId and houseName, through the adapter's context.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.HomeItem;

/**
 * 首页listview_item点击事件监听:去车位详情
 * 
 */
final class HomeItemDetailClickListener implements View.OnClickListener {
	/**
	 * Fixed when the row is bound. The extras are read from it when the click happens.
	 */
	private final HomeItem homeItem;
	final HomeItemAdapter adapter;

	HomeItemDetailClickListener(HomeItemAdapter adapter, HomeItem homeItem) {
		this.adapter = adapter;
		this.homeItem = homeItem;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("com.dalralio.homepage.onitemclick");
		intent.putExtra("houseId", homeItem.houseId);
		intent.putExtra("houseName", homeItem.name);
		adapter.context.sendBroadcast(intent);
	}
}
