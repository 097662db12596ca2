/*
 * Handles pull gestures for one pull view in HomeMineActivity that serves two paged lists, chosen
 * by activity.carApplyShown: the car-apply list and the coupon list, each with its own page
 * counter and page total. Pulling down restarts the shown list at page 1 with refresh set to true.
 * Pulling up asks for the next page with refresh false. Once the last page is reached, it instead
 * ends both pull indicators at once and shows a toast without sending any request.
 */
package com.dalralio.specialcar.activity;

import android.widget.ListView;

import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.pullview.PullToRefreshBase;

final class HomeMineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    HomeMineRefreshListener(HomeMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        if (activity.carApplyShown) {
            activity.currentPage = 1;
            HomeMineActivity.requestCarApplyList(activity, activity.currentPage, true);
        } else {
            activity.couponPageNumber = 1;
            HomeMineActivity.requestCouponList(activity, activity.couponPageNumber, true);
        }
    }

    @Override
    public final void onPullUpToRefresh() {
        if (activity.carApplyShown) {
            // The page is raised before the request is sent, and a failed car-apply load lowers it
            // again in HomeMineRequestCallback. With currentPage 3 and totalPages 3, no request is
            // sent.
            if (activity.currentPage < activity.totalPages) {
                activity.currentPage++;
                HomeMineActivity.requestCarApplyList(activity, activity.currentPage, false);
            } else {
                /** 没有更多 */
                activity.pullView.onPullDownRefreshComplete();
                activity.pullView.onPullUpRefreshComplete();
                activity.updateRefreshTime();
                ToastUtil.showLongToast(activity.context, "没有更多");
            }
        } else {
            if (activity.couponPageNumber < activity.couponTotalPages) {
                activity.couponPageNumber++;
                HomeMineActivity.requestCouponList(activity, activity.couponPageNumber, false);
            } else {
                /** 没有更多 */
                activity.pullView.onPullDownRefreshComplete();
                activity.pullView.onPullUpRefreshComplete();
                activity.updateRefreshTime();
                ToastUtil.showLongToast(activity.context, "没有更多");
            }
        }
    }

    final HomeMineActivity activity;
}
