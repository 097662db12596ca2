/*
 * Click handler for a coupon row's button. For a coupon whose applyStatus is 1, it broadcasts the
 * coupon id and subsidy text through the adapter's context.
 */
package com.dalralio.specialcar.adapter;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.OrderRecord;

/**
 * 优惠券点击预定事件
 * 
 */
final class CouponButtonClickListener implements View.OnClickListener {
	/**
	 * Captured when the row is bound. applyStatus is read from this same object when the click
	 * happens.
	 */
	private final OrderRecord coupon;
	final CouponAdapter adapter;

	CouponButtonClickListener(CouponAdapter adapter, OrderRecord coupon) {
		this.adapter = adapter;
		this.coupon = coupon;
	}

	@Override
	public final void onClick(View v) {
		// Only applyStatus 1 (立即预约) sends the broadcast. Reserved or expired coupons ignore the
		// click.
		if (coupon.applyStatus==1) {
			Intent intent = new Intent("com.dalralio.homemineyhq.yybtn");
			intent.putExtra("id", coupon.id);
			intent.putExtra("yhstr", coupon.subsidyInfo);
			adapter.context.sendBroadcast(intent);
		}
	}
}
