/*
 * Binds each UserRecord of a house's car list to a row with the special-car tag, subsidy info,
 * description, remaining places and a book button, and reuses rows through a view holder. The book
 * button hands the record to the HouseInfoListener given to setListener; the adapter does nothing
 * else with the click.
 */
package com.dalralio.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.model.UserRecord;
import com.dalralio.specialcar.view.MyTextView;

import java.util.List;

/**
 * 楼盘详情专车列表Adapter
 * 
 */
public final class CarListAdapter extends BaseAdapter {
	private Context context;
	private List<UserRecord> carList;
	/**
	 * Read only when a book button is pressed, so it can be set after the rows are bound, but it
	 * must be set before any press.
	 */
	HouseInfoListener listener;

	public CarListAdapter(Context context, List<UserRecord> carList) {
		this.context = context;
		this.carList = carList;
	}

	public final void setListener(HouseInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {

		return carList.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Final so that the anonymous click listener below can capture this row's record.
		final UserRecord car = carList.get(position);
		final CarViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.detailinfo_caritem, null);
			holder = new CarViewHolder();
			holder.zhuanText = (MyTextView) convertView
					.findViewById(R.id.detailinfo_caritem_zhuan);
			holder.infoText = (MyTextView) convertView
					.findViewById(R.id.detailinfo_caritem_yhinfo);
			holder.descriptionText = (MyTextView) convertView
					.findViewById(R.id.detailinfo_caritem_description);
			holder.surplusText = (MyTextView) convertView
					.findViewById(R.id.detailinfo_caritem_synumb);
			holder.bookButton = (MyTextView) convertView
					.findViewById(R.id.detailinfo_caritem_yybtn);
			convertView.setTag(holder);
		} else {
			holder = (CarViewHolder) convertView.getTag();
		}
		// Set both ways because a reused row keeps the tag visibility of its last record.
		if (car.carTypeIs02) {
			holder.zhuanText.setVisibility(View.VISIBLE);
		} else {
			holder.zhuanText.setVisibility(View.GONE);
		}
		holder.infoText.setText(car.subsidyInfo);
		holder.descriptionText.setText(car.description);
		// -1：名额不限（同首页列表的名额充足）
		holder.surplusText.setText(car.surplus == -1 ? "充足" : car.surplus + "");
		// 预约按钮：交给楼盘详情处理
		holder.bookButton.setOnClickListener(new View.OnClickListener() {
			// A new listener is made on each bind, so a recycled row books the record it shows now
			// and not an earlier one.
			@Override
			public void onClick(View v) {
				listener.onBookClick(car);
			}
		});
		return convertView;
	}

	/**
	 * Called with the record of the row whose book button was pressed.
	 */
	public interface HouseInfoListener {
		void onBookClick(UserRecord car);
	}

	private final class CarViewHolder {
		MyTextView zhuanText;
		MyTextView infoText;
		MyTextView descriptionText;
		MyTextView surplusText;
		MyTextView bookButton;
	}
}
