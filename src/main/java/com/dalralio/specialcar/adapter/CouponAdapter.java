/*
 * Supplies ListView rows for a list of OrderRecord coupons. Each row shows subsidy text, an end
 * date, an optional description, a tag shown when carTypeIs02 is set, and a button whose look
 * follows applyStatus. Row views are inflated once and then reused through a holder stored in the
 * view's tag. Clicks on the button and the help icon go to two listener classes, which send
 * broadcasts through this adapter's context.
 */
package com.dalralio.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.model.OrderRecord;
import com.dalralio.specialcar.view.MyTextView;

import java.util.List;

/**
 * 优惠券自定义Adapter
 * 
 */
public final class CouponAdapter extends BaseAdapter {
	private List<OrderRecord> coupons;
	/**
	 * Package-private so the click listeners in this package can send broadcasts through
	 * adapter.context.
	 */
	Context context;

	/**
	 * The list is stored as given, not copied, so getCount and getView read the caller's list
	 * directly.
	 */
	public CouponAdapter(Context context, List<OrderRecord> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public final int getCount() {

		return coupons.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the OrderRecord at that position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderRecord coupon = coupons.get(position);
		final CouponViewHolder holder;
		// A null convertView means there is no row to recycle: the layout is inflated and each
		// child is looked up once, then cached in a holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homemine_yhqitem, null);
			holder = new CouponViewHolder();
			holder.specialCarTag = (MyTextView) convertView
					.findViewById(R.id.homemine_yhqitem_zhuan);
			holder.infoText = (MyTextView) convertView
					.findViewById(R.id.homemine_yhqitem_info);
			holder.reserveButton = (MyTextView) convertView
					.findViewById(R.id.homemine_yhqitem_yybtn);
			holder.timeText = (MyTextView) convertView
					.findViewById(R.id.homemine_yhqitem_time);
			holder.otherInfoText = (MyTextView) convertView
					.findViewById(R.id.homemine_yhqitem_otherinfo);
			holder.otherInfoLayout = (LinearLayout) convertView
					.findViewById(R.id.homemine_yhqitem_otherlay);
			holder.helpIcon = (ImageView) convertView
					.findViewById(R.id.homemine_yhqitem_wenhao);
			convertView.setTag(holder);
		} else {
			// Recycled row: reuse the children that were cached when it was first inflated.
			holder = (CouponViewHolder) convertView.getTag();
		}
		holder.infoText.setText(coupon.subsidyInfo);
		holder.timeText.setText(coupon.endDate);
		// The literal text "null" counts as empty, the same as null and "". Both branches set
		// visibility, so a recycled row never keeps the previous coupon's state.
		if (coupon.description == null || "null".equals(coupon.description) || "".equals(coupon.description)) {
			holder.otherInfoLayout.setVisibility(View.GONE);
		} else {
			holder.otherInfoLayout.setVisibility(View.VISIBLE);
		}
		// The text is set even when its layout is hidden.
		holder.otherInfoText.setText(coupon.description);
		if (coupon.carTypeIs02) {
			holder.specialCarTag.setVisibility(View.VISIBLE);
		} else {
			holder.specialCarTag.setVisibility(View.GONE);
		}
		// Any other applyStatus leaves the button's text, color and background as the recycled row
		// last had them.
		switch (coupon.applyStatus) {
		case 1://立即预约
			holder.reserveButton.setText("立即预约");
			holder.reserveButton.setTextColor(context.getResources().getColor(
					R.color.zcmaincheng));
			holder.reserveButton
					.setBackgroundResource(R.drawable.pingl_button_bg);
			break;
		case 2://已预约
			holder.reserveButton.setText("已预约");
			holder.reserveButton.setTextColor(context.getResources().getColor(
					R.color.zcpingltxthui));
			holder.reserveButton
					.setBackgroundResource(R.drawable.pingl_button_huibg);
			break;
		case 3://已过期
			holder.reserveButton.setText("已过期");
			holder.reserveButton.setTextColor(context.getResources().getColor(
					R.color.zcpingltxthui));
			holder.reserveButton
					.setBackgroundResource(R.drawable.pingl_button_huibg);
			break;
		}
		// Runs after the switch because setBackgroundResource can replace the view's padding with
		// the background drawable's own. This puts back 12dp on the left and right on every call.
		holder.reserveButton.setPadding(
				DensityUtil.dpToPx(context, 12.0f), 0,
				DensityUtil.dpToPx(context, 12.0f), 0);// 设置内部文字padding
		// A new listener is bound on every call so a recycled button acts on this row's coupon,
		// not the one it showed before.
		holder.reserveButton.setOnClickListener(new CouponButtonClickListener(
				this, coupon));
		// The help icon's listener carries no row data, so every row sends the same broadcast.
		holder.helpIcon.setOnClickListener(new CouponDetailClickListener(
				this));
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row and is stored as that row view's tag.
	 */
	private final class CouponViewHolder {
		MyTextView specialCarTag;
		MyTextView infoText;
		MyTextView timeText;
		MyTextView otherInfoText;
		LinearLayout otherInfoLayout;
		MyTextView reserveButton;
		ImageView helpIcon;
	}
}
