package com.dalralio.specialcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.model.AddressRecord;
import com.dalralio.specialcar.view.MyTextView;

import java.util.List;

/**
 * Adapter for search results. Each row shows the city with the matching keyword text in red, plus
 * the address.
 */
public final class SearchResultAdapter extends BaseAdapter {
	private Context context;
	private List<AddressRecord> searchResults;

	public SearchResultAdapter(Context context, List<AddressRecord> searchResults) {
		this.context = context;
		this.searchResults = searchResults;
	}

	@Override
	public final int getCount() {

		return searchResults.size();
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
		AddressRecord searchResult = searchResults.get(position);
		final SearchResultViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_listitem, null);
			holder = new SearchResultViewHolder();
			holder.nameText = (MyTextView) convertView
					.findViewById(R.id.search_listitem_name);
			holder.addressText = (MyTextView) convertView
					.findViewById(R.id.search_listitem_address);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultViewHolder) convertView.getTag();
		}
		
		holder.nameText.setText(searchResult.city);
		
		// Shows city with the first occurrence of keyword in red. This replaces the plain text
		// set just above.
		setValue(searchResult.keyword, searchResult.city, holder.nameText);	
		holder.addressText.setText(searchResult.address);	
		return convertView;
	}
	
	// 将urlgu中valu出现的位置标红后显示到tv
	private void setValue(String valu,String urlgu,TextView tv){
		// Only the first match is colored. Example: urlgu "abcde" and valu "cd" give gg 2 and a
		// span from 2 to 4. Both strings must be non-null, since only setSpan is guarded.
		int gg = urlgu.indexOf(valu);
		int length = valu.length();
		//创建一个SpannableStringBuilder对象
		SpannableStringBuilder builder = new SpannableStringBuilder(urlgu);
		//设置颜色
		ForegroundColorSpan redSpan =new ForegroundColorSpan(Color.RED);
		// If valu is not found, gg is -1, so setSpan throws and the text is shown with no color.
		try {
			// 局部变色
			builder.setSpan(redSpan, gg, gg + length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv.setText(builder);
	}
	private final class SearchResultViewHolder {
		MyTextView nameText;
		MyTextView addressText;
	}
}
