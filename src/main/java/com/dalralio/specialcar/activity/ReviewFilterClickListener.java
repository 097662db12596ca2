package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * "Only bad reviews" / "View all" toggle button.  Flips {@link
 * HouseDetailInfoActivity#commentType} between "ok" and "false", updates
 * the button label, resets {@link HouseDetailInfoActivity#pageIndex}
 * to 1, and reloads comments filtered by the new value.
 */
final class ReviewFilterClickListener implements View.OnClickListener {
	final HouseDetailInfoActivity houseDetail;

	ReviewFilterClickListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onClick(View view) {
		// Any value other than "ok", including null, counts as the filtered state and switches
		// back to "ok".
		if ("ok".equals(houseDetail.commentType)) {
			houseDetail.commentType = "false";
			// Page 1 with replace set, so the list restarts instead of appending to the other
			// filter's comments.
			houseDetail.pageIndex = 1;
			houseDetail.chapingBtn.setText("查看全部");
			HouseDetailInfoActivity.loadComments(houseDetail, houseDetail.commentType,
					houseDetail.pageIndex, true);
		} else {
			houseDetail.commentType = "ok";
			houseDetail.pageIndex = 1;
			houseDetail.chapingBtn.setText("只看差评");
			HouseDetailInfoActivity.loadComments(houseDetail, houseDetail.commentType,
					houseDetail.pageIndex, true);
		}
	}
}
