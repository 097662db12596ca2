/*
 * Supplies ListView rows for PairRecord entries: a name line built from the record's left value
 * and an info line from its right value. Row views are inflated once and reused through a holder
 * kept in the view's tag.
 */
package com.dalralio.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.model.PairRecord;
import com.dalralio.specialcar.view.MyTextView;

import java.util.List;

/**
 * rsub_item列表Adapter
 * 
 */
public final class SubItemAdapter extends BaseAdapter {
	private Context context;
	private List<PairRecord> subItems;

	public SubItemAdapter(Context context, List<PairRecord> subItems) {
		this.context = context;
		this.subItems = subItems;
	}

	@Override
	public final int getCount() {

		return subItems.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the PairRecord.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PairRecord subItem = subItems.get(position);
		final SubItemViewHolder holder;
		// Both text views are inflated and cached only when there is no row to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rsub_item, null);
			holder = new SubItemViewHolder();
			holder.nameText = (MyTextView) convertView
					.findViewById(R.id.rsub_listitem_name);
			holder.infoText = (MyTextView) convertView
					.findViewById(R.id.rsub_listitem_info);
			convertView.setTag(holder);
		} else {
			holder = (SubItemViewHolder) convertView.getTag();
		}
		// A fixed prefix is put in front of left, so a left value of "X" shows as "[上海] X".
		String name = "[上海] " + subItem.left;
		holder.nameText.setText(name);
		holder.infoText.setText(subItem.right);
		return convertView;
	}

	private final class SubItemViewHolder {
		MyTextView nameText;
		MyTextView infoText;
	}
}
