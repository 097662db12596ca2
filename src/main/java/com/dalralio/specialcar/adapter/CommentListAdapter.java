/*
 * Binds each LoginRecord of a house's comment list to a row with avatar, name, a good or bad icon
 * and the comment text. Rows are reused through a view holder kept in the row's tag. The avatar
 * URL and image view are handed to the shared image loader in MyApplication.
 */
package com.dalralio.specialcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.model.LoginRecord;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.RoundImageView;

import java.util.List;

/**
 * 楼盘详情评价列表Adapter
 * 
 */
public final class CommentListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and read on every getCount and getView.
	 */
	private List<LoginRecord> commentList;

	public CommentListAdapter(Context context, List<LoginRecord> commentList) {
		this.context = context;
		this.commentList = commentList;
	}

	@Override
	public final int getCount() {

		return commentList.size();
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
		LoginRecord comment = commentList.get(position);
		final CommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.detailinfo_pjitem, null);
			holder = new CommentViewHolder();
			holder.headImg = (RoundImageView) convertView
					.findViewById(R.id.detailinfo_pjitem_headimg);
			holder.nameText = (MyTextView) convertView
					.findViewById(R.id.detailinfo_pjitem_name);
			holder.typeImg = (ImageView) convertView
					.findViewById(R.id.detailinfo_pjitem_typeimg);
			holder.contentText = (MyTextView) convertView
					.findViewById(R.id.detailinfo_pjitem_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Called on every bind, recycled rows included, so the view is given this row's URL each
		// time.
		MyApplication.imageLoader.displayImage(comment.headImgUrl, holder.headImg);
		holder.nameText.setText(comment.name);
		// One of the two icons is always set, so a recycled row never keeps the icon of the row it
		// showed before.
		if (comment.good) {
			holder.typeImg.setImageResource(R.drawable.goodicon);
		} else {
			holder.typeImg.setImageResource(R.drawable.loseicon);
		}
		holder.contentText.setText(comment.content);
		return convertView;
	}

	/**
	 * Child views of one row, found once when the row is inflated.
	 */
	private final class CommentViewHolder {
		RoundImageView headImg;
		MyTextView nameText;
		ImageView typeImg;
		MyTextView contentText;
	}
}
