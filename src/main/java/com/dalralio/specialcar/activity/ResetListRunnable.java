package com.dalralio.specialcar.activity;

/**
 * Scrolls the list back to the top, calls the pull-to-refresh view's
 * {@code startRefresh()} and updates the refresh time.
 */
final class ResetListRunnable implements Runnable {
	final HouseDetailInfoActivity houseDetail;

	ResetListRunnable(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void run() {
		// Jumps without animation, unlike ScrollToTopClickListener's smooth scroll, before paging
		// is reset.
		houseDetail.listView.setSelection(0);
		houseDetail.pullRefreshView.startRefresh();
		HouseDetailInfoActivity.updateRefreshTime(houseDetail);
	}
}
