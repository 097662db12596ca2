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
 * Adapter for search results. Each row shows the name with the matching keyword text in red, plus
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
		
		holder.nameText.setText(searchResult.name);
		
		// Shows the name with the first occurrence of keyword in red. This replaces the plain text
		// set just above.
		highlightKeyword(searchResult.keyword, searchResult.name, holder.nameText);	
		holder.addressText.setText(searchResult.address);	
		return convertView;
	}
	
	// 将text中keyword出现的位置标红后显示到tv
	private void highlightKeyword(String keyword,String text,TextView tv){
		// Only the first match is colored. Example: text "abcde" and keyword "cd" give start 2 and a
		// span from 2 to 4. Both strings must be non-null, since only setSpan is guarded.
		int start = text.indexOf(keyword);
		int length = keyword.length();
		//创建一个SpannableStringBuilder对象
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		//设置颜色
		ForegroundColorSpan redSpan =new ForegroundColorSpan(Color.RED);
		// If keyword is not found, start is -1, so setSpan throws and the text is shown with no color.
		try {
			// 局部变色
			builder.setSpan(redSpan, start, start + length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
