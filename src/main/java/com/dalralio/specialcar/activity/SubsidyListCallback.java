package com.dalralio.specialcar.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.PairRecord;

/**
 * Handles one page of the subsidy list. When refreshing is set, the page replaces the list instead
 * of being appended.
 */
final class SubsidyListCallback implements HttpManager.StringCallback {
    final RequestSubsidyActivity activity;
    private final boolean refreshing;

    SubsidyListCallback(RequestSubsidyActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public final void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // totalPages is stored before "data" is read, so a reply without "data" still updates
            // it.
            this.activity.totalPages = jSONObject.optInt("totalPages");
            JSONArray jSONArray = jSONObject.getJSONArray("data");
            // The list is cleared only after getJSONArray succeeds, so a malformed reply keeps the
            // old rows.
            if (this.refreshing) {
                this.activity.subsidyList.clear();
            }
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= jSONArray.length()) {
                    break;
                }
                JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                PairRecord pairRecord = new PairRecord();
                pairRecord.left = jSONObject2.optString("houseName");
                pairRecord.right = jSONObject2.optString("num");
                this.activity.subsidyList.add(pairRecord);
                i = i2 + 1;
            }
            this.activity.subsidyAdapter.notifyDataSetChanged();
            // This is the last page when pageNumber reaches totalPages. A reply with totalPages 0
            // also counts as the last page.
            if (this.activity.pageNumber >= this.activity.totalPages) {
                this.activity.pullRefreshView.setHasMoreData(false);
            } else {
                this.activity.pullRefreshView.setHasMoreData(true);
            }
            // The pull indicators are finished 500 ms later rather than at once.
            this.activity.handler.postDelayed(new SubsidyListRefreshTask(this), 500);
        } catch (JSONException e) {
            e.printStackTrace();
            // Undoes the page increment made before the request, so the next pull-up retries the
            // same page. Page 1 is never decremented.
            if (this.activity.pageNumber > 1) {
                RequestSubsidyActivity requestSubsidyActivity = this.activity;
                requestSubsidyActivity.pageNumber--;
            }
            this.activity.pullRefreshView.onPullDownRefreshComplete();
            this.activity.pullRefreshView.onPullUpRefreshComplete();
            this.activity.updateRefreshTime();
            ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
        }
        // Runs after both success and a parse failure. contentLayout is shown (0 = VISIBLE) only
        // while the list is empty, and hidden (8 = GONE) otherwise.
        if (this.activity.subsidyList.size() > 0) {
            this.activity.contentLayout.setVisibility(8);
        } else {
            this.activity.contentLayout.setVisibility(0);
        }
    }

    @Override
    public final void onFailure() {
        if (this.activity.pageNumber > 1) {
            RequestSubsidyActivity requestSubsidyActivity = this.activity;
            requestSubsidyActivity.pageNumber--;
        }
        this.activity.pullRefreshView.onPullDownRefreshComplete();
        this.activity.pullRefreshView.onPullUpRefreshComplete();
        this.activity.updateRefreshTime();
        ToastUtil.showLongToast(this.activity.context, "网络太差啦，稍后再试~");
        if (this.activity.subsidyList.size() > 0) {
            this.activity.contentLayout.setVisibility(8);
        } else {
            this.activity.contentLayout.setVisibility(0);
        }
    }
}
