/*
 * Turns a paged JSON reply into OrderRecord rows in HomeMineActivity's couponList and updates the
 * pull view's paging. A refresh callback replaces the list, and a load-more callback appends to
 * it. On a parse error or a failed request, it ends both pull states, steps the page number back,
 * shows the escaped network-error toast, and shows the empty background only when the list has no
 * rows.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.OrderRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeMineListRequestCallback implements HttpManager.StringCallback {
	final HomeMineActivity activity;
	/**
	 * True for a refresh, which clears the list before adding the new page. False appends.
	 */
	private final boolean refresh;

	HomeMineListRequestCallback(HomeMineActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int length = jsonArray.length();
			// The list is cleared only after the data array parses, so a reply without one keeps
			// the old rows.
			if (refresh) {
				activity.couponList.clear();
			}
			for (int i = 0; i < length; i++) {
				JSONObject couponJson = jsonArray.getJSONObject(i);
				OrderRecord orderRecord = new OrderRecord();
				orderRecord.id = couponJson.optString("id");
				orderRecord.endDate = couponJson.optString("endDate");
				orderRecord.applyStatus = couponJson.optInt("applyStatusflag");
				orderRecord.description = couponJson.optString("description");
				// carType 02 marks a special car. Any other or missing value does not.
				if ("02".equals(couponJson.optString("carType"))) {
					orderRecord.carTypeIs02 = true;
				} else {
					orderRecord.carTypeIs02 = false;
				}
				// subsidyJourney 02 picks 往返, and any other value picks 单程.
				String mileType = "02".equals(couponJson.optString("subsidyJourney")) ? "往返"
						: "单程";
				int subsidyPrice = couponJson.optInt("subsidyPrice");
				// A price of -1 picks 全额补贴. Any other price is shown as a cap, and a missing price
				// reads as 0. For example, journey 02 with price 50 gives "往返 | 最高50元".
				String subsidyMsg = subsidyPrice == -1 ? "全额补贴" : "最高"
						+ subsidyPrice + "元";
				orderRecord.subsidyInfo = mileType + " | " + subsidyMsg;
				activity.couponList.add(orderRecord);
			}
			// Missing paging keys read as 0, so the check below finds no more data.
			activity.couponTotalPages = jsonObject.optInt("totalPages");
			activity.couponPageNumber = jsonObject.optInt("pageNumber");
			activity.couponAdapter.notifyDataSetChanged();
			if (activity.couponPageNumber >= activity.couponTotalPages) {
				activity.pullView.setHasMoreData(false);
			} else {
				activity.pullView.setHasMoreData(true);
			}
			// Posts ZCRefreshRunnable on the activity's handler one second later. The failure
			// paths end the pull states at once instead.
			activity.handler.postDelayed(new ZCRefreshRunnable(this), 1000);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.pullView.onPullDownRefreshComplete();
			activity.pullView.onPullUpRefreshComplete();
			activity.updateRefreshTime();
			// Steps couponPageNumber back by one but never below 1: 3 becomes 2, and 1 stays 1.
			if (activity.couponPageNumber > 1) {
				activity.couponPageNumber--;
			}
			ToastUtil.showLongToast(activity.context,
					"\u7f51\u7edc\u592a\u5dee\u5566\uff0c\u7a0d\u540e\u518d\u8bd5~");
			// The empty background shows only when no rows remain to display.
			if (activity.couponList.size() > 0) {
				activity.bgLayout.setVisibility(View.GONE);
			} else {
				activity.bgLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onFailure() {
		activity.pullView.onPullDownRefreshComplete();
		activity.pullView.onPullUpRefreshComplete();
		activity.updateRefreshTime();
		if (activity.couponPageNumber > 1) {
			activity.couponPageNumber--;
		}
		ToastUtil.showLongToast(activity.context,
				"\u7f51\u7edc\u592a\u5dee\u5566\uff0c\u7a0d\u540e\u518d\u8bd5~");
		if (activity.couponList.size() > 0) {
			activity.bgLayout.setVisibility(View.GONE);
		} else {
			activity.bgLayout.setVisibility(View.VISIBLE);
		}
	}
}
