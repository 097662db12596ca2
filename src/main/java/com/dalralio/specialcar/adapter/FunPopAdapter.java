/*
 * Supplies ListView rows for a list of ContactRecord entries, each row showing the record's key in
 * one text view. The text color marks whether the entry is selected. Row views are reused through
 * a holder kept in the row's tag.
 */
package com.dalralio.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.model.ContactRecord;
import com.dalralio.specialcar.view.MyTextView;

import java.util.List;

public final class FunPopAdapter extends BaseAdapter {
	private Context context;
	private List<ContactRecord> funPops;

	public FunPopAdapter(Context context, List<ContactRecord> funPops) {
		this.context = context;
		this.funPops = funPops;
	}

	@Override
	public final int getCount() {

		return funPops.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the ContactRecord.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactRecord funPop = funPops.get(position);
		final FunPopViewHolder holder;
		// The text view is inflated and cached only when no row is offered for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newfunpop_item, null);
			holder = new FunPopViewHolder();
			holder.textView = (MyTextView) convertView
					.findViewById(R.id.newfunpop_item_txt);
			convertView.setTag(holder);
		} else {
			holder = (FunPopViewHolder) convertView.getTag();
		}
		holder.textView.setText(funPop.key);
		// Both branches set a color, so a recycled row never keeps the highlight of the entry it
		// showed before.
		if (funPop.selected) {
			holder.textView.setTextColor(context.getResources().getColor(
					R.color.zcmaincheng));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(
					R.color.zcmainhei36));
		}
		return convertView;
	}

	private final class FunPopViewHolder {
		MyTextView textView;
	}
}
