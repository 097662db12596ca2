/*
 * Supplies ListView rows for HomeItem entries: image, name, price, address, counts and coupon
 * text. Several sections are shown or hidden depending on the item's fields. Row views are
 * inflated once and reused through a holder kept in the view's tag. The image goes through the
 * shared MyApplication.imageLoader, which is configured before each display. Clicks on the reserve
 * button, the more-button area and the guide icon go to three listener classes that send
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
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.model.HomeItem;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.RecycleImageView;

import java.util.List;

/**
 * 首页主listview_item自定义Adapter
 * 
 */
public final class HomeItemAdapter extends BaseAdapter {
	private List<HomeItem> homeItems;
	/**
	 * Package-private so the listener classes in this package can reach it as adapter.context.
	 */
	Context context;

	public HomeItemAdapter(Context context, List<HomeItem> homeItems) {
		this.context = context;
		this.homeItems = homeItems;
	}

	@Override
	public final int getCount() {

		return homeItems.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position index, not the HomeItem.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HomeItem homeItem = homeItems.get(position);
		final HomeItemViewHolder holder;
		// No view to recycle: the row is inflated and all of its children are cached in a holder,
		// so later calls skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homepageitem, null);
			holder = new HomeItemViewHolder();
			holder.imageView = (RecycleImageView) convertView
					.findViewById(R.id.homepage_item_img);
			holder.nameText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_name);
			holder.priceText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_price);
			holder.havePriceLayout = (LinearLayout) convertView
					.findViewById(R.id.homepage_item_haveprice);
			holder.noPriceText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_noprice);
			holder.addressText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_address);
			holder.reserveCountText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_yuyuenumb);
			holder.subsidyCountText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_butienumb);
			holder.guideIcon = (ImageView) convertView
					.findViewById(R.id.homepage_item_guize);
			holder.couponInfoText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_yhinfo);
			holder.remainCountText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_synumb);
			holder.reserveButton = (MyTextView) convertView
					.findViewById(R.id.homepage_item_yybtn);
			holder.specialCarTag = (MyTextView) convertView
					.findViewById(R.id.homepage_item_zhuan);
			holder.footerLayout = (LinearLayout) convertView
					.findViewById(R.id.homepage_item_flooter);
			holder.moreButtonLayout = (LinearLayout) convertView
					.findViewById(R.id.homepage_item_morebtn);
			holder.totalCountText = (MyTextView) convertView
					.findViewById(R.id.homepage_item_allnumb);
			holder.czLayout = (LinearLayout) convertView
					.findViewById(R.id.homepage_item_czlayout);
			holder.noCzLayout = (LinearLayout) convertView
					.findViewById(R.id.homepage_item_noczlayout);
			holder.yyyLayout = (LinearLayout) convertView
					.findViewById(R.id.homepage_item_yyyllay);
			holder.sfjsLayout = (LinearLayout) convertView
					.findViewById(R.id.homepage_item_sfjslay);
			convertView.setTag(holder);
		} else {
			holder = (HomeItemViewHolder) convertView.getTag();
		}
		// The default image and the 80dp by 60dp size are set on the shared loader on every call,
		// before displayImage loads this row's imageUrl.
		MyApplication.imageLoader.setDefaultImage(R.drawable.asy_default);
		MyApplication.imageLoader.setImageSize(DensityUtil.dpToPx(context, 80.0f),
				DensityUtil.dpToPx(context, 60.0f));
		MyApplication.imageLoader.displayImage(homeItem.imageUrl, holder.imageView);
		holder.nameText.setText(homeItem.name);
		// Concatenating with "" turns the number into text, so 25 becomes "25". A bare int passed
		// to setText would be read as a resource id.
		holder.priceText.setText(homeItem.price + "");
		// A price of -1 is the no-price case. Each branch sets both views, so a recycled row can
		// never show both of them or neither.
		if (homeItem.price == -1) {// 无价格
			holder.havePriceLayout.setVisibility(View.GONE);
			holder.noPriceText.setVisibility(View.VISIBLE);		
		} else {
			holder.havePriceLayout.setVisibility(View.VISIBLE);
			holder.noPriceText.setVisibility(View.GONE);
		}
		holder.addressText.setText(homeItem.address);
		holder.reserveCountText.setText(homeItem.reserveCount + "");
		holder.subsidyCountText.setText(homeItem.subsidyCount + "");
		holder.couponInfoText.setText(homeItem.subsidyInfo);
		// A remainCount of -1 picks czLayout. Any other value, including 0, picks noCzLayout, and
		// the number is still written to remainCountText below.
		if (homeItem.remainCount == -1) {
			holder.czLayout.setVisibility(View.VISIBLE);
			holder.noCzLayout.setVisibility(View.GONE);
		} else {
			holder.czLayout.setVisibility(View.GONE);
			holder.noCzLayout.setVisibility(View.VISIBLE);
		}
		// The literal text "null" counts as empty, the same as null and "". The same rule applies
		// to applyGiftId below.
		if (homeItem.firstGiftId == null || "null".equals(homeItem.firstGiftId)|| "".equals(homeItem.firstGiftId)) {
			holder.sfjsLayout.setVisibility(View.GONE);
		} else {
			holder.sfjsLayout.setVisibility(View.VISIBLE);
		}
		if (homeItem.applyGiftId == null || "null".equals(homeItem.applyGiftId)|| "".equals(homeItem.applyGiftId)) {
			holder.yyyLayout.setVisibility(View.GONE);
		} else {
			holder.yyyLayout.setVisibility(View.VISIBLE);
		}
		holder.remainCountText.setText(homeItem.remainCount + "");
		holder.totalCountText.setText(homeItem.totalCount + "");
		// The footer shows only when totalCount exceeds 1: a total of 1 hides it and a total of 2
		// shows it.
		if (homeItem.totalCount > 1) {
			holder.footerLayout.setVisibility(View.VISIBLE);
		} else {
			holder.footerLayout.setVisibility(View.GONE);
		}
		if (homeItem.carTypeIs02) {
			holder.specialCarTag.setVisibility(View.VISIBLE);
		} else {
			holder.specialCarTag.setVisibility(View.GONE);
		}
		// New listeners are attached on each call so a recycled row's controls refer to this
		// position's HomeItem rather than the previous one.
		holder.reserveButton.setOnClickListener(new ReserveClickListener(this,
				homeItem));
		holder.moreButtonLayout
				.setOnClickListener(new HomeItemDetailClickListener(this,
						homeItem));
		// The guide icon's listener takes no item, so every row's icon sends the same broadcast.
		holder.guideIcon.setOnClickListener(new HomeItemGuideClickListener(
				this));
		return convertView;
	}

	/**
	 * Child views of one inflated row, cached when the row is created and read back through getTag
	 * when it is reused.
	 */
	private final class HomeItemViewHolder {
		RecycleImageView imageView;
		MyTextView nameText;
		MyTextView priceText;
		LinearLayout havePriceLayout;
		MyTextView noPriceText;
		MyTextView addressText;
		MyTextView reserveCountText;
		MyTextView subsidyCountText;
		LinearLayout czLayout;
		LinearLayout noCzLayout;
		LinearLayout sfjsLayout;
		LinearLayout yyyLayout;
		ImageView guideIcon;
		MyTextView couponInfoText;
		MyTextView remainCountText;
		MyTextView reserveButton;
		MyTextView specialCarTag;
		LinearLayout footerLayout;
		LinearLayout moreButtonLayout;
		MyTextView totalCountText;
	}
}
