package com.dalralio.specialcar.activity;

import android.widget.ListView;

import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.pullview.PullToRefreshBase;

/**
 * Refresh listener of the comment list.  Pulling down resets {@link
 * HouseDetailInfoActivity#pageIndex} to 1 and reloads; pulling up
 * loads the next page if there is one.
 */
final class HouseListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final HouseDetailInfoActivity houseDetail;

	HouseListRefreshListener(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onPullDownToRefresh() {
		// Back to the first page before reloading, so paging restarts from the top.
		houseDetail.pageIndex = 1;
		HouseDetailInfoActivity.reloadDetail(houseDetail);
	}

	@Override
	public final void onPullUpToRefresh() {
		// commentTotalPages is the total page count from the last response; for example, page 3
		// of 3 stops here and loads nothing.
		if (houseDetail.pageIndex < houseDetail.commentTotalPages) {
			houseDetail.pageIndex += 1;
			HouseDetailInfoActivity.loadComments(houseDetail, houseDetail.commentType, houseDetail.pageIndex, false);
		} else {
			houseDetail.pullRefreshView.onPullUpRefreshComplete();
			houseDetail.pullRefreshView.onPullDownRefreshComplete();
			ToastUtil.showLongToast(houseDetail.context, "没有更多");
		}
	}
}
