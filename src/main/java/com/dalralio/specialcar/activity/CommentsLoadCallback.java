/*
 * Turns one JSON page of comments into records on the shared HouseDetailInfoActivity, which owns
 * the list, adapter, counters and pull-to-refresh view that this callback writes. The paging check
 * compares the activity's pageIndex, set by the caller before the request, with the totalPages
 * just read. After a good parse, finishing the pull-to-refresh is put off for 500ms through the
 * activity's handler, while onFailure finishes it at once. Both paths end by clearing the
 * first-load state when firstLoad and showFlag are both set.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.model.LoginRecord;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a page of comments into {@link HouseDetailInfoActivity#commentList}
 * (replacing the list when {@code replaceList} is set), updates the count
 * and paging state, and 500ms later finishes the pull-to-refresh state
 * via {@link CommentsPostRunnable}.
 */
final class CommentsLoadCallback implements HttpManager.StringCallback {
	final HouseDetailInfoActivity houseDetail;

	/**
	 * True for a first page, from the detail load or a filter change, so old items are dropped;
	 * false when paging up, so the new page is appended.
	 */
	private final boolean replaceList;

	CommentsLoadCallback(HouseDetailInfoActivity houseDetail, boolean replaceList) {
		this.houseDetail = houseDetail;
		this.replaceList = replaceList;
	}

	@Override
	public final void onSuccess(String responseText) {
		try {
			JSONObject resultJson = new JSONObject(responseText);
			// optInt gives 0 for a missing key, so a response without totalPages leaves pageIndex
			// 1 >= 0 and marks the list as having no more data.
			houseDetail.commentCount = resultJson.optInt("total");
			houseDetail.commentTotalPages = resultJson.optInt("totalPages");
			// A missing "data" array throws here, after the counts above are already stored but
			// before the list is cleared, so the old comments stay on screen.
			JSONArray dataArray = resultJson.getJSONArray("data");
			if (replaceList) {
				houseDetail.commentList.clear();
			}
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject itemJson = dataArray.getJSONObject(i);
				LoginRecord comment = new LoginRecord();
				comment.name = itemJson.optString("name");
				comment.headImgUrl = itemJson.optString("headImgUrl");
				comment.content = itemJson.optString("commentContent");
				// optBoolean gives false when the key is missing or is not a boolean.
				comment.good = itemJson.optBoolean("commentType");
				houseDetail.commentList.add(comment);
			}
			houseDetail.commentCountText.setText("（" + houseDetail.commentCount + "）");
			houseDetail.commentAdapter.notifyDataSetChanged();
			// For example, page 1 of 3 keeps loading on; page 3 of 3 tells the view there is no
			// more data.
			if (houseDetail.pageIndex >= houseDetail.commentTotalPages) {
				houseDetail.pullRefreshView.setHasMoreData(false);
			} else {
				houseDetail.pullRefreshView.setHasMoreData(true);
			}
			houseDetail.handler.postDelayed(new CommentsPostRunnable(this), 500L);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showLongToast(houseDetail.context, "网络太差啦，稍后再试~");
		}
		// Reached on success and on parse failure alike, so the first load is cleared either
		// way.
		if (houseDetail.firstLoad && houseDetail.showFlag) {
			HouseDetailInfoActivity.clearFirstLoad(houseDetail);
		}
	}

	@Override
	public final void onFailure() {
		houseDetail.pullRefreshView.onPullUpRefreshComplete();
		houseDetail.pullRefreshView.onPullDownRefreshComplete();
		HouseDetailInfoActivity.updateRefreshTime(houseDetail);
		ToastUtil.showLongToast(houseDetail.context, "网络太差啦，稍后再试~");
		if (houseDetail.firstLoad && houseDetail.showFlag) {
			HouseDetailInfoActivity.clearFirstLoad(houseDetail);
		}
	}
}
