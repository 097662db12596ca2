/*
 * Binds each CarApplyItem to a row of the car-apply list and reuses inflated rows through a view
 * holder kept in the row's tag. Each bind sets the texts and shows or hides the special-car tag,
 * the review button and the two gift areas from the item. It then attaches new click listeners
 * that carry this adapter and the item, so a recycled row always acts on the item it now shows.
 * The listeners send their broadcasts through the context field, which is package-visible so they
 * can reach it.
 */
package com.dalralio.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.model.CarApplyItem;
import com.dalralio.specialcar.view.MyTextView;

import java.util.List;

/**
 * 用车申请自定义Adapter
 * 
 */
public final class CarApplyAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so a caller that changes the list must tell the adapter itself.
	 */
	private List<CarApplyItem> carApplies;
	Context context;

	public CarApplyAdapter(Context context, List<CarApplyItem> carApplies) {
		this.context = context;
		this.carApplies = carApplies;
	}

	@Override
	public final int getCount() {
		return carApplies.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position as an Integer, not the item; rows reach their item through the
		// list.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CarApplyItem item = carApplies.get(position);
		final CarApplyViewHolder holder;
		// Only a new row is inflated and searched for its child views; a recycled row brings its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homemine_item, null);
			holder = new CarApplyViewHolder();
			holder.nameText = (MyTextView) convertView
					.findViewById(R.id.homemine_item_name);
			holder.specialCarTag = (MyTextView) convertView
					.findViewById(R.id.homemine_item_zhuan);
			holder.timeText = (MyTextView) convertView
					.findViewById(R.id.homemine_item_time);
			holder.infoText = (MyTextView) convertView
					.findViewById(R.id.homemine_item_info);
			holder.reviewButton = (MyTextView) convertView
					.findViewById(R.id.homemine_item_pjbtn);
			holder.yyylLayout = (LinearLayout) convertView
					.findViewById(R.id.homemine_item_yyyllay);
			holder.yyylText = (MyTextView) convertView
					.findViewById(R.id.homemine_item_yyylname);
			holder.sfjsLayout = (LinearLayout) convertView
					.findViewById(R.id.homemine_item_sfjslay);
			holder.sfjsText = (MyTextView) convertView
					.findViewById(R.id.homemine_item_sfjsname);
			convertView.setTag(holder);
		} else {
			holder = (CarApplyViewHolder) convertView.getTag();
		}
		holder.nameText.setText(item.marketingName);
		holder.timeText.setText(item.predictArriveDate);
		holder.infoText.setText(item.subsidyInfo);
		// Every visibility is set in both branches because a recycled row keeps the state of its
		// previous item.
		if (item.carTypeIs02) {
			holder.specialCarTag.setVisibility(View.VISIBLE);
		} else {
			holder.specialCarTag.setVisibility(View.GONE);
		}
		if (item.commentStatus == 1) {// 待评价
			holder.reviewButton.setVisibility(View.VISIBLE);
		} else {
			holder.reviewButton.setVisibility(View.GONE);
		}
		holder.yyylText.setText(item.applyGiftName);
		// The gift area shows only for a real id: null, the literal text "null" and the empty
		// string all hide it. The first-visit gift below follows the same rule.
		if (item.applyGiftOrderId == null || "null".equals(item.applyGiftOrderId) || "".equals(item.applyGiftOrderId)) {
			holder.yyylLayout.setVisibility(View.GONE);
		} else {
			holder.yyylLayout.setVisibility(View.VISIBLE);
		}
		holder.sfjsText.setText(item.firstGiftName);
		if (item.firstGiftId == null || "null".equals(item.firstGiftId) || "".equals(item.firstGiftId)) {
			holder.sfjsLayout.setVisibility(View.GONE);
		} else {
			holder.sfjsLayout.setVisibility(View.VISIBLE);
		}
		// Listeners are replaced on every bind instead of being kept in the holder, so they never
		// point at the row's earlier item.
		convertView.setOnClickListener(new HouseDetailClickListener(this, item));
		holder.reviewButton.setOnClickListener(new ReviewClickListener(this, item));
		holder.yyylLayout.setOnClickListener(new ApplyGiftClickListener(this, item));
		holder.sfjsLayout.setOnClickListener(new FirstGiftClickListener(this, item));
		return convertView;
	}

	/**
	 * Child views of one row, looked up once when it is inflated.
	 */
	private final class CarApplyViewHolder {
		MyTextView nameText;
		MyTextView specialCarTag;
		MyTextView timeText;
		MyTextView infoText;
		MyTextView reviewButton;
		LinearLayout yyylLayout;
		MyTextView yyylText;
		LinearLayout sfjsLayout;
		MyTextView sfjsText;
	}
}
