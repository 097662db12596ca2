/*
 * Shows the signed-in user's car applications in a pull-to-refresh list, with a coupon adapter and
 * list kept ready beside it. Tab, scroll, scroll-to-top and refresh handling live in separate
 * listener classes that each receive this activity. The static request methods post the user id
 * and a page number to the server, and a callback carries the response on. parseCarApplyList fills
 * the shared list, sets the more-data flag from the page counts, notifies the adapter and posts a
 * runnable after 500 ms. Pressing back twice within two seconds exits the app.
 */
package com.dalralio.specialcar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.adapter.CarApplyAdapter;
import com.dalralio.specialcar.adapter.CouponAdapter;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.model.CarApplyItem;
import com.dalralio.specialcar.model.OrderRecord;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.pullview.PullToRefreshListView;
import com.dalralio.specialcar.view.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 首页-“我的”
 * @FileName: HomeMineActivity.java
 * @package com.dalralio.specialcar.activity
 */
public class HomeMineActivity extends BaseActivity {
    MyTextView leftButton; // 上方左侧按钮
    MyTextView rightButton; // 上方右侧按钮
    PullToRefreshListView pullView; // 下拉刷新控件
    ListView listView; // 列表
    CarApplyAdapter carApplyAdapter; // 用车申请列表适配器
    CouponAdapter couponAdapter; // 优惠券列表适配器
    ImageView toTopImage; // 返回顶部
    LinearLayout bgLayout;
    Context context = this;
    List<CarApplyItem> carApplyList = new ArrayList<CarApplyItem>(); // 用车申请集合
    List<OrderRecord> couponList = new ArrayList<OrderRecord>(); // 优惠券集合

    boolean carApplyShown = true;
    int couponPageNumber = 1;
    /**
     * Paging state: totalPages is overwritten by each car-application response and compared with
     * currentPage to decide whether more pages can load; the coupon counters are kept apart from
     * these.
     */
    int couponTotalPages = 1;
    int currentPage = 1;// 当前分页为1
    int totalPages = 1;

    /**
     * Created as a field, so it is bound to the thread that builds the activity and runs posted
     * work there.
     */
    Handler handler = new Handler();
    /**
     * Formats as month-day hour:minute, for example "03-15 14:07".
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemine);
        leftButton = (MyTextView) findViewById(R.id.mine_top_leftbtn);
        rightButton = (MyTextView) findViewById(R.id.mine_top_rightbtn);
        leftButton.setOnClickListener(new HomeMineFirstTabClickListener(this));
        rightButton.setOnClickListener(new HomeMineSecondTabClickListener(this));

        pullView = (PullToRefreshListView) findViewById(R.id.homemine_pullview);
        bgLayout = (LinearLayout) findViewById(R.id.homemine_bglayout);
        toTopImage = (ImageView) findViewById(R.id.homemine_totopimg);
        toTopImage.setAlpha(0.5f);
        // The pull view wraps this ListView; adapters and scroll handling attach to the inner
        // list, not to the wrapper.
        listView = pullView.getRefreshableView();
        listView.setDividerHeight(0);
        // Each adapter is handed a list owned by this activity, so the lists must be changed in
        // place for notifyDataSetChanged to show the new rows.
        carApplyAdapter = new CarApplyAdapter(context, carApplyList);
        couponAdapter = new CouponAdapter(context, couponList);
        listView.setAdapter(carApplyAdapter);
        listView.setOnScrollListener(new HomeMineScrollListener(this));
        toTopImage.setOnClickListener(new HomeMineScrollToTopClickListener(this));
        // Loading more on scroll is on and loading by pulling up is off, so further pages come
        // only from scrolling.
        pullView.initLayout();
        pullView.setScrollLoadEnabled(true);
        pullView.setPullLoadEnabled(false);
        pullView.setOnRefreshListener(new HomeMineRefreshListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setSelection is called only when the list already has rows.
        if (listView.getChildCount() > 0) {
            listView.setSelection(0);
        }
        pullView.startRefresh();
        updateRefreshTime();
    }

    /**
     * 请求我的优惠券列表
     */
    static void requestCouponList(HomeMineActivity activity, int page, boolean refresh) {
        Map<String, String> params = new HashMap<String, String>();
        // Pages are numbered from 1 (currentPage starts at 1) and always hold 10 rows.
        params.put("uid", UserSession.getInstance().getUserId());
        params.put("P_pageNumber", String.valueOf(page));
        params.put("P_pagesize", "10");
        HttpManager.getInstance(activity.context, "myquan")
                .sendStringRequest("http://app.service.example/coupon!findMyCoupon.json", params,
                        new HomeMineListRequestCallback(activity, refresh), null);
    }

    /**
     * 请求我的用车申请列表
     */
    static void requestCarApplyList(HomeMineActivity activity, int page, boolean refresh) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUserId());
        params.put("P_pageNumber", String.valueOf(page));
        params.put("P_pagesize", "10");
        HttpManager.getInstance(activity.context, "minelist")
                .sendStringRequest("http://app.service.example/user!findMyCarApply.json", params,
                        new HomeMineRequestCallback(activity, refresh), null);
    }

    /**
     * 解析用车申请列表数据
     */
    static void parseCarApplyList(HomeMineActivity activity, String json, boolean refresh) throws JSONException {
        // A missing "data" array throws JSONException to the caller; a missing totalPages reads as
        // 0, which turns off loading more.
        JSONObject object = new JSONObject(json);
        JSONArray jsonArray = object.getJSONArray("data");
        activity.totalPages = object.optInt("totalPages");
        // A refresh replaces the list; otherwise the new page is appended to the rows already
        // shown.
        if (refresh) {
            activity.carApplyList.clear();
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            CarApplyItem item = new CarApplyItem();
            item.id = jsonObject.optString("id");
            item.marketingName = jsonObject.optString("marketingName");
            item.predictArriveDate = jsonObject.optString("predictArriveDate");
            item.applyGiftOrderId = jsonObject.optString("applyGiftOrderId");
            item.applyGiftName = jsonObject.optString("applyGiftName");
            item.firstGiftId = jsonObject.optString("firstGiftId");
            item.firstGiftName = jsonObject.optString("firstGiftName");
            // Each row's required fields are read strictly here; if one is missing, only that row
            // is skipped and its stack trace printed, and the other rows still load.
            try {
                item.commentStatus = jsonObject.getInt("commentStatus");
                JSONObject specialCar = jsonObject.getJSONObject("specialCar");
                item.houseId = specialCar.getJSONObject("house").optString("id");
                // carTypeIs02 is true only for the exact string "02"; any other value or a missing
                // field gives false.
                if ("02".equals(specialCar.optString("carType"))) {
                    item.carTypeIs02 = true;
                } else {
                    item.carTypeIs02 = false;
                }
                String journeyText;
                if ("02".equals(specialCar.optString("subsidyJourney"))) {
                    journeyText = "\u5f80\u8fd4";
                } else {
                    journeyText = "\u5355\u7a0b";
                }
                int subsidyPrice = specialCar.optInt("subsidyPrice");
                String priceText;
                // -1 has its own fixed label; any other value is placed in the text, so 30 becomes
                // prefix + "30" + suffix.
                if (subsidyPrice == -1) {
                    priceText = "\u5168\u989d\u8865\u8d34";
                } else {
                    priceText = "\u6700\u9ad8" + subsidyPrice + "\u5143";
                }
                int subsidyNumber = specialCar.optInt("subsidyNumber");
                String numberText;
                // Ranges: -2 and below add no third part, -1 and 0 have fixed labels, and a
                // positive count such as 3 is placed in the text; a missing field reads as 0.
                if (subsidyNumber <= -2) {
                    numberText = "";
                } else if (subsidyNumber == -1) {
                    numberText = "\u4e0d\u9650\u5355\u6570";
                } else if (subsidyNumber == 0) {
                    numberText = "\u4ec5\u9650\u9996\u5355";
                } else {
                    numberText = "\u9650\u6bcf\u65e5" + subsidyNumber + "\u5355";
                }
                // With no count text the third segment and its separator are left out, giving
                // "journey | price" instead of ending in a bare " | ".
                if ("".equals(numberText)) {
                    item.subsidyInfo = journeyText + " | " + priceText;
                } else {
                    item.subsidyInfo = journeyText + " | " + priceText + " | " + numberText;
                }
                activity.carApplyList.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: currentPage 1 with totalPages 3 allows more loading; with totalPages 1 or 0 it
        // stops.
        if (activity.currentPage >= activity.totalPages) {
            activity.pullView.setHasMoreData(false);
        } else {
            activity.pullView.setHasMoreData(true);
        }
        activity.carApplyAdapter.notifyDataSetChanged();
        // After a 500 ms delay the handler runs a runnable that receives this activity.
        activity.handler.postDelayed(new HomeMineRefreshRunnable(activity), 500L);
    }

    /**
     * 设置刷新时间
     */
    final void updateRefreshTime() {
        // The label always shows the time of this call, not the time the server data was produced.
        long lastRefreshTime = System.currentTimeMillis();

        String text = 0 == lastRefreshTime ? "" : dateFormat.format(new Date(lastRefreshTime));
        pullView.setLastUpdatedLabel(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime starts at 0, so the first press always takes this branch: it
            // stores the time and shows the toast. A second press within 2000 ms exits the app.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            } else {
                MyApplication.exitApplication(getApplicationContext());
            }
        } else {
            // Only non-back keys get default handling; the back key always returns true, so it
            // never finishes the activity in the normal way.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Holds the time of the last back press that showed the toast, in milliseconds since the
     * epoch; 0 means none yet.
     */
    private long lastBackPressTime = 0;
}
