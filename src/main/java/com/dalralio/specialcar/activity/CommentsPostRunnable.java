package com.dalralio.specialcar.activity;

/**
 * Posted 500ms after {@link CommentsLoadCallback#onSuccess(String)}:
 * finishes the pull-to-refresh state, updates the refresh time and enables
 * loading more only while {@link HouseDetailInfoActivity#pageIndex} is
 * below {@link HouseDetailInfoActivity#commentTotalPages}.
 */
final class CommentsPostRunnable implements Runnable {
	final CommentsLoadCallback parent;

	CommentsPostRunnable(CommentsLoadCallback callback) {
		this.parent = callback;
	}

	@Override
	public final void run() {
		// Runs 500ms after a successful load, on the activity's handler.
		parent.houseDetail.pullRefreshView.onPullUpRefreshComplete();
		parent.houseDetail.pullRefreshView.onPullDownRefreshComplete();
		HouseDetailInfoActivity.updateRefreshTime(parent.houseDetail);
		// Same last-page check as the callback: pageIndex 2 with commentTotalPages 2 passes false.
		if (parent.houseDetail.pageIndex >= parent.houseDetail.commentTotalPages) {
			parent.houseDetail.pullRefreshView.setScrollLoadEnabled(false);
		} else {
			parent.houseDetail.pullRefreshView.setScrollLoadEnabled(true);
		}
	}
}
