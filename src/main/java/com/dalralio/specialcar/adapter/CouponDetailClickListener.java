/*
 * Click handler for a coupon row's help icon. It sends a broadcast with no extras through the
 * adapter's context, using the same action as HomeItemGuideClickListener.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

/** 优惠券查看规则事件监听
 * 
 */
final class CouponDetailClickListener implements View.OnClickListener {
    final CouponAdapter adapter;

    CouponDetailClickListener(CouponAdapter adapter){
        this.adapter=adapter;
    }
    
    @Override
    public final void onClick(View v){
        Intent intent=new Intent("com.dalralio.homepage.item.ckgz");
        adapter.context.sendBroadcast(intent);
    }
}
