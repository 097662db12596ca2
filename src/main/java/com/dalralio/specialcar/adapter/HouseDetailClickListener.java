/*
 * Click handler that broadcasts a CarApplyItem's houseId and marketingName through the adapter's
 * context. It uses the same action and extra keys as HomeItemDetailClickListener, so both clicks
 * produce broadcasts of the same shape.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.CarApplyItem;

/** 车位查看详情点击跳转 事件
 * 
 */
final class HouseDetailClickListener implements View.OnClickListener {
	private final CarApplyItem house;
	final CarApplyAdapter adapter;

	HouseDetailClickListener(CarApplyAdapter adapter,
			CarApplyItem house){
		this.adapter=adapter;
        this.house=house;
    }
    
    @Override
    public final void onClick(View v){
        Intent intent=new Intent("com.dalralio.homepage.onitemclick");
        intent.putExtra("houseId", house.houseId);
        intent.putExtra("houseName", house.marketingName);
        adapter.context.sendBroadcast(intent);
    }
    
}
