/*
 * Click handler for a review control on a CarApplyItem row. It sends a broadcast through the
 * adapter's context only when commentStatus is 1, passing the item's id under the extra key
 * houseId.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.CarApplyItem;

/** 评价点击跳转事件
 * 
 */
final class ReviewClickListener implements View.OnClickListener {
	private final CarApplyItem house;
	final CarApplyAdapter adapter;

	ReviewClickListener(CarApplyAdapter adapter,
			CarApplyItem house){
		this.adapter=adapter;
        this.house=house;
    }
    
    @Override
    public final void onClick(View v){
    	// Any other commentStatus makes the click do nothing.
    	if(house.commentStatus==1){//待评价
            Intent intent=new Intent("com.dalralio.homemine.pingjia");
            intent.putExtra("houseId", house.id);
            adapter.context.sendBroadcast(intent);
    	}
    }
    
}
