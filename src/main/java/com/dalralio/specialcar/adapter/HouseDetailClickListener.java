package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.CarApplyItem;

/** 车位查看详情点击跳转 事件
 * 
 */
final class HouseDetailClickListener implements View.OnClickListener {
	private final CarApplyItem house;
	final CarApplyAdapter fragment;

	HouseDetailClickListener(CarApplyAdapter fragment,
			CarApplyItem house){
		this.fragment=fragment;
        this.house=house;
    }
    
    @Override
    public final void onClick(View v){
        Intent intent=new Intent("com.dalralio.homepage.onitemclick");
        intent.putExtra("houseId", house.houseId);
        intent.putExtra("houseName", house.marketingName);
        fragment.context.sendBroadcast(intent);
    }
    
}
