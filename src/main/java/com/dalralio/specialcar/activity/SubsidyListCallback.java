/*
 * Handles one page of the subsidy list. The reply's "totalPages" is stored, and each "data" item's
 * "houseName" and "num" become a PairRecord row in subsidyList. The list is cleared first on a
 * refresh and appended to otherwise. Once the adapter is notified, the more-data state is set at
 * once, and completing the pull indicators is deferred to SubsidyListRefreshTask. On a parse or
 * transport failure, the page counter is rolled back, the indicators are stopped and a network
 * toast is shown. In every case, bgLayout shows only while the list is empty.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.PairRecord;

final class SubsidyListCallback implements HttpManager.StringCallback {
    final RequestSubsidyActivity activity;
    /**
     * True for pull-down reloads, which replace the list. False for pull-up pages, which append to
     * it.
     */
    private final boolean refreshing;

    SubsidyListCallback(RequestSubsidyActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            // totalPages is stored before "data" is read, so it changes even when the data array
            // turns out to be missing.
            this.activity.totalPages = responseObj.optInt("totalPages");
            JSONArray jsonArray = responseObj.getJSONArray("data");
            if (this.refreshing) {
                this.activity.subsidyList.clear();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemJson = jsonArray.getJSONObject(i);
                PairRecord pairRecord = new PairRecord();
                pairRecord.left = itemJson.optString("houseName");
                pairRecord.right = itemJson.optString("num");
                this.activity.subsidyList.add(pairRecord);
            }
            this.activity.subsidyAdapter.notifyDataSetChanged();
            // Example: pageNumber 3 with totalPages 3 reports no more data, while pageNumber 2 of
            // 3 reports more.
            if (this.activity.pageNumber >= this.activity.totalPages) {
                this.activity.pullRefreshView.setHasMoreData(false);
            } else {
                this.activity.pullRefreshView.setHasMoreData(true);
            }
            this.activity.handler.postDelayed(new SubsidyListRefreshTask(this), 500);
        } catch (JSONException e) {
            e.printStackTrace();
            // pageNumber is advanced before a request, so a failed page is taken back. A value of
            // 1 is never lowered.
            if (this.activity.pageNumber > 1) {
                this.activity.pageNumber--;
            }
            this.activity.pullRefreshView.onPullDownRefreshComplete();
            this.activity.pullRefreshView.onPullUpRefreshComplete();
            this.activity.updateRefreshTime();
            ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
        }
        // Runs after both success and a parse failure. bgLayout is shown only while the list is
        // empty.
        if (this.activity.subsidyList.size() > 0) {
            this.activity.bgLayout.setVisibility(View.GONE);
        } else {
            this.activity.bgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailure() {
        if (this.activity.pageNumber > 1) {
            this.activity.pageNumber--;
        }
        this.activity.pullRefreshView.onPullDownRefreshComplete();
        this.activity.pullRefreshView.onPullUpRefreshComplete();
        this.activity.updateRefreshTime();
        ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
        if (this.activity.subsidyList.size() > 0) {
            this.activity.bgLayout.setVisibility(View.GONE);
        } else {
            this.activity.bgLayout.setVisibility(View.VISIBLE);
        }
    }
}
