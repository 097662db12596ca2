/*
 * Shows a short toast with the clicked item's entry from the activity's dataList and its one-based
 * position. For example, position 0 gives "<item>, index = 1". The position must be a valid index
 * into dataList.
 */
package com.dalralio.specialcar.pullview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final PullRefreshListViewActivity activity;

	ListItemClickListener(PullRefreshListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position will give us the index of which item was clicked
		String msg = activity.dataList.get(position) + ", index = "
				+ (position + 1);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

}
