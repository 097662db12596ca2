/*
 * Switches HomeMineActivity to its first list. It swaps the two buttons' colours and attaches
 * carApplyAdapter, then shows the cached carApplyList, or starts a pull refresh when that list is
 * empty.
 */
package com.dalralio.specialcar.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.dalralio.specialcar.R;

final class HomeMineFirstTabClickListener implements OnClickListener {
	final HomeMineActivity activity;

	HomeMineFirstTabClickListener(HomeMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// carApplyShown true marks the first list as shown, so clicking it again does nothing.
		if (!activity.carApplyShown) {
			activity.carApplyShown = true;
			activity.leftButton.setTextColor(activity.getResources().getColor(
					R.color.zcmainchengbg));
			activity.leftButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.white));
			activity.rightButton.setTextColor(activity.getResources().getColor(
					R.color.white));
			activity.rightButton.setBackgroundColor(activity.getResources()
					.getColor(R.color.zcmainchengbg));
			activity.listView.setAdapter(activity.carApplyAdapter);
			if (activity.carApplyList.size() > 0) {
				activity.carApplyAdapter.notifyDataSetChanged();
				// Load-more stays on only while currentPage is below totalPages: page 2 of 3 keeps
				// it on, and page 3 of 3 turns it off.
				if (activity.currentPage >= activity.totalPages) {
					activity.pullView.setScrollLoadEnabled(false);
				} else {
					activity.pullView.setScrollLoadEnabled(true);
				}
				activity.bgLayout.setVisibility(View.GONE);
			} else {
				// An empty list starts a refresh to load it. bgLayout is hidden only in the branch
				// with cached rows.
				activity.pullView.startRefresh();
				activity.updateRefreshTime();
			}
		}
	}
}
