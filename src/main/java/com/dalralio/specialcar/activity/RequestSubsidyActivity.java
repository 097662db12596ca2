/*
 * Lists subsidy requests in a pull-to-refresh list fed by loadPage, ten items per page. onResume
 * starts a refresh each time the screen comes back, so the list reloads on every visit and the
 * header shows the refresh time. A floating button opens a subsidy entry, and a receiver for two
 * broadcast actions lives from onCreate to onDestroy.
 */
package com.dalralio.specialcar.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.adapter.SubItemAdapter;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.model.PairRecord;
import com.dalralio.specialcar.pullview.PullToRefreshListView;
import com.dalralio.specialcar.view.BackImgBtn;
import com.dalralio.specialcar.view.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 请领补贴界面
public class RequestSubsidyActivity extends BaseActivity {
  Context context = this;
  
  private BackImgBtn backBtn;
  MyTextView subsidyBtn;
  PullToRefreshListView pullRefreshView;
  private ListView listView;
  
  LinearLayout bgLayout;
  
  SubItemAdapter subsidyAdapter;
  List<PairRecord> subsidyList = new ArrayList<PairRecord>();
  
  /**
   * Paging state starts at page 1 of 1; loadPage is told which page to fetch.
   */
  int pageNumber = 1;
  int totalPages = 1;
  Handler handler = new Handler();
  
  @SuppressLint("SimpleDateFormat")
  private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
  private BroadcastReceiver receiver;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_requestsubsidy);
    
    backBtn = (BackImgBtn)findViewById(R.id.rsub_leftbtn);
    backBtn.setOnClickListener(new RequestSubsidyBackListener(this));
    
    subsidyBtn = (MyTextView)findViewById(R.id.rsub_butiebtn);
    // Slightly transparent so list rows behind the floating button stay visible.
    subsidyBtn.setAlpha(0.92f);
    subsidyBtn.setOnClickListener(new SubsidyEntryClickListener(this));
    subsidyBtn.setOnTouchListener(new RequestSubsidyTouchListener(this));
    
    pullRefreshView = (PullToRefreshListView)findViewById(R.id.rsub_pullview);
    bgLayout = (LinearLayout)findViewById(R.id.rsub_bglayout);
    
    listView = pullRefreshView.getRefreshableView();
    listView.setDividerHeight(0);
    // The adapter is built on subsidyList, so callbacks refresh it by changing that list.
    subsidyAdapter = new SubItemAdapter(context, subsidyList);
    listView.setAdapter(subsidyAdapter);
    pullRefreshView.initLayout();
    // Loading happens on scroll near the end of the list, not by pulling up.
    pullRefreshView.setScrollLoadEnabled(true);
    pullRefreshView.setPullLoadEnabled(false);
    pullRefreshView.setOnRefreshListener(new SubsidyPullRefreshListener(this));
    
    // 注册成功/失败结果广播
    receiver = new SubsidyRedirectReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.dalralio.wxc.success");
    intentFilter.addAction("com.dalralio.wxc.fail");
    registerReceiver(receiver, intentFilter);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the registerReceiver call in onCreate.
    unregisterReceiver(receiver);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first after onCreate, so the initial load comes from
    // here.
    pullRefreshView.startRefresh();
    updateRefreshTime();
  }
  
  // 读取补贴列表
  static void loadPage(RequestSubsidyActivity activity, int pageNumber, boolean refresh) {
    Map<String, String> data = new HashMap<String, String>();
    // The refresh flag goes only to the callback, which decides whether results replace or extend
    // subsidyList.
    data.put("P_pageNumber", String.valueOf(pageNumber));
    data.put("P_pagesize", "10");
    HttpManager.getInstance(activity.context, "qiubutie").sendStringRequest(
        "http://app.housecar.example/requestSubsidy!list.json", data,
        new SubsidyListCallback(activity, refresh), null);
  }
  
  final void updateRefreshTime() {
    long currentTime = System.currentTimeMillis();
    // Labels the pull header with the current time as month-day hour:minute.
    String text = 0 == currentTime ? "" : dateFormat.format(new Date(currentTime));
    pullRefreshView.setLastUpdatedLabel(text);
  }
}
