package com.dalralio.specialcar.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows {@link HouseDetailInfoActivity#toTopImg} once the first visible
 * item is no longer index 0 and hides it when back at the top.
 */
final class ListScrollVisibilityListener implements AbsListView.OnScrollListener {
	final HouseDetailInfoActivity houseDetail;

	ListScrollVisibilityListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// onScroll fires often, so visibility is set only when it actually changes.
		if (firstVisibleItem > 0) {
			if (houseDetail.toTopImg.getVisibility() != View.VISIBLE) {
				houseDetail.toTopImg.setVisibility(View.VISIBLE);
			}
		} else if (houseDetail.toTopImg.getVisibility() != View.GONE) {
			houseDetail.toTopImg.setVisibility(View.GONE);
		}
	}
}
