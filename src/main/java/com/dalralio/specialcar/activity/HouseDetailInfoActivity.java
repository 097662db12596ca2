/*
 * Shows one housing project inside a pull-to-refresh list: the list header holds the project
 * details, two gift panels and a nested list of special-car offers, and the list rows are buyer
 * comments. onCreate reads the project id and name from the intent, connects each view to a
 * listener class in this package, and starts loadDetail. parseDetail turns a detail response into
 * field values, view changes and a rebuilt car list. loadComments fetches comments ten per page,
 * and checkQualification asks the server about the car in selectedCar. State sits in
 * package-visible fields and small static helpers so those listener and callback classes can read
 * and change it.
 */
package com.dalralio.specialcar.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.adapter.CarListAdapter;
import com.dalralio.specialcar.adapter.CommentListAdapter;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.model.LoginRecord;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.model.UserRecord;
import com.dalralio.specialcar.pullview.PullToRefreshListView;
import com.dalralio.specialcar.view.BackImgBtn;
import com.dalralio.specialcar.view.LoadingDialog;
import com.dalralio.specialcar.view.MyListView;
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

public class HouseDetailInfoActivity extends BaseActivity {
	Context context = this;
	private BackImgBtn backBtn; // 返回按钮
	private MyTextView titleText; // 标题文本

	PullToRefreshListView pullRefreshView;
	private MyListView carListView; // 专车列表
	CarListAdapter carAdapter;

	CommentListAdapter commentAdapter;

	ListView listView;
	ImageView toTopImg; // 滚动回顶部按钮

	/**
	 * Gift ids from the detail response; parseDetail treats null, an empty string and the text
	 * "null" alike as no gift and hides the matching panel.
	 */
	String firstGiftId = null;
	String applyGiftId = null;
	/**
	 * Both adapters are built on these lists, so parseDetail clears and refills carList in place
	 * and then notifies carAdapter.
	 */
	List<UserRecord> carList = new ArrayList<UserRecord>(); // 专车数据
	List<LoginRecord> commentList = new ArrayList<LoginRecord>(); // 评价数据

	/**
	 * getStringExtra returns null when the extra is absent, so this empty default is then replaced
	 * by null, which would end up in the request URLs.
	 */
	String houseId = ""; // 楼盘编号
	String houseName; // 楼盘名称

	boolean showFlag;
	/**
	 * Comment paging state starts at page 1 of 1; loadComments itself is told which page to fetch.
	 */
	int pageIndex = 1;
	int commentTotalPages = 1;

	/**
	 * Sent as the commentType request parameter when comments are loaded.
	 */
	String commentType = "ok";
	/**
	 * Both stay empty until parseDetail builds them from the house id, name and coordinates.
	 */
	String detailUrl = "";
	String mapUrl = "";
	/**
	 * Must be set before checkQualification runs, because it reads selectedCar.id without a null
	 * check.
	 */
	UserRecord selectedCar = null;

	ImageView detailImg;
	MyTextView houseNameText; // 楼盘名称
	MyTextView priceText;
	private MyTextView detailBtn; // 跳转到详情的按钮
	MyTextView houseTypeText;
	MyTextView statusText;
	MyTextView telText;
	MyTextView addressText;
	MyTextView applyCountText; // 已报名人数
	MyTextView subsidyCountText; // 已领补贴人数
	MyTextView commentCountText; // 评价人数
	MyTextView chapingBtn;

	LinearLayout havePriceLayout; // 有价格界面
	MyTextView noPriceText; // 无价格界面

	LinearLayout applyBtn; // 预约立减金按钮
	private LinearLayout visitBtn; // 首访金按钮

	LinearLayout applyGiftLayout; // 预约立减金区域
	LinearLayout firstGiftLayout; // 首访金区域
	MyTextView applyGiftText; // 预约立减金值
	MyTextView firstGiftText; // 首访金值

	private LinearLayout telLayout; // 电话按钮
	private LinearLayout navLayout; // 导航按钮

	/**
	 * Starts true and is only turned off through clearFirstLoad.
	 */
	boolean firstLoad = true;

	/**
	 * Filled by parseDetail with optString, so a missing key gives an empty string rather than
	 * null.
	 */
	String businessType;
	String imageUrl;
	String phone;
	String address;
	String applyCount;
	String subsidyCount;
	String price;
	int commentCount;
	Handler handler = new Handler();
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	String shareTitle;
	String dialNumber;
	private BroadcastReceiver receiver;

	/**
	 * Static so the separate listener and callback classes can change this activity's state.
	 */
	static void clearFirstLoad(HouseDetailInfoActivity activity) {
		activity.firstLoad = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housedetailinfo);

		Intent intent = getIntent();
		houseName = intent.getStringExtra("housename");
		houseId = intent.getStringExtra("houseid");
		// Defaults to false when the intent carries no "isShow" extra.
		showFlag = intent.getBooleanExtra("isShow", false);

		backBtn = (BackImgBtn) findViewById(R.id.headlayout_leftbtn);
		backBtn.setIconResource(R.drawable.finish_b);
		titleText = (MyTextView) findViewById(R.id.headlayout_txt);
		titleText.setText(houseName);
		backBtn.setOnClickListener(new HouseRefreshClickListener(this));

		pullRefreshView = (PullToRefreshListView) findViewById(R.id.housedetail_pullview);
		toTopImg = (ImageView) findViewById(R.id.housedetail_totopimg);
		// Half transparent so the list stays visible under the back-to-top button.
		toTopImg.setAlpha(0.5f);

		listView = pullRefreshView.getRefreshableView();
		listView.setDividerHeight(0);

		View queryView = inflateView(context, R.layout.housedetail_pullview);
		// The header must be added before setAdapter below, as older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(queryView);
		havePriceLayout = (LinearLayout) queryView
				.findViewById(R.id.detailinfo_haveprice);
		noPriceText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_noprice);
		applyBtn = (LinearLayout) queryView
				.findViewById(R.id.detailinfo_yuyuelibtn);
		visitBtn = (LinearLayout) queryView
				.findViewById(R.id.detailinfo_shoufanglibtn);
		applyGiftLayout = (LinearLayout) queryView
				.findViewById(R.id.detailinfo_yyyllay);
		firstGiftLayout = (LinearLayout) queryView
				.findViewById(R.id.detailinfo_sfjslay);
		applyGiftText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_yyylinfo);
		firstGiftText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_sfjsinfo);

		detailImg = (ImageView) queryView.findViewById(R.id.detailinfo_img);
		houseNameText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_housename);
		houseNameText.setText(houseName);

		priceText = (MyTextView) queryView.findViewById(R.id.detailinfo_price);
		detailBtn = (MyTextView) queryView
				.findViewById(R.id.detailinfo_detailbtn);
		houseTypeText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_housetype);
		statusText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_housestatu);
		telText = (MyTextView) queryView.findViewById(R.id.detailinfo_tel_txt);
		addressText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_address);
		applyCountText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_yuyuenumb);
		subsidyCountText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_butienumb);
		commentCountText = (MyTextView) queryView
				.findViewById(R.id.detailinfo_pjnumb);

		chapingBtn = (MyTextView) queryView
				.findViewById(R.id.detailinfo_chapingbtn);
		telLayout = (LinearLayout) queryView
				.findViewById(R.id.detailinfo_telbtn);
		navLayout = (LinearLayout) queryView.findViewById(R.id.detailinfo_dwbtn);

		carListView = (MyListView) queryView
				.findViewById(R.id.detailinfo_listview);
		carListView.setDividerHeight(0);
		carListView.setFocusable(false);
		listView.setDividerHeight(0);
		listView.setFocusable(false);
		// The car list lives inside the header, while the comment adapter drives the outer list's
		// rows.
		carAdapter = new CarListAdapter(context, carList);
		carListView.setAdapter(carAdapter);
		carAdapter.setListener(new HouseInfoLoadedHandler(this));

		commentAdapter = new CommentListAdapter(context, commentList);
		listView.setAdapter(commentAdapter);

		listView.setOnScrollListener(new ListScrollVisibilityListener(this));

		pullRefreshView.setScrollLoadEnabled(true);
		pullRefreshView.initLayout();
		pullRefreshView.setPullLoadEnabled(false);
		pullRefreshView.setOnRefreshListener(new HouseListRefreshListener(this));

		// The first load shows a progress dialog; later reloads through reloadDetail pass false
		// and run silently.
		loadDetail(true);// 先读取楼盘详细信息

		// 回到顶部按钮点击
		toTopImg.setOnClickListener(new ScrollToTopClickListener(this));

		// 预约立减按钮点击
		applyBtn.setOnClickListener(new PreBookGiftClickListener(this));

		// 首访金按钮点击
		visitBtn.setOnClickListener(new FirstVisitGiftClickListener(this));

		// 跳转到详情按钮点击
		detailBtn.setOnClickListener(new HouseLinkClickListener(this));

		chapingBtn.setOnClickListener(new ReviewFilterClickListener(this));

		telLayout.setOnClickListener(new DialPhoneClickListener(this));

		navLayout.setOnClickListener(new HouseSecondLinkClickListener(this));

		receiver = new HouseDetailReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dalralio.wxc.success");
		intentFilter.addAction("com.dalralio.wxc.fail");
		// The receiver must be unregistered in onDestroy, otherwise the registration outlives the
		// activity.
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Set through setNeedRefresh and consumed once in onResume.
	 */
	boolean needRefresh = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			// Cleared before posting so a single request triggers only one reset, even across
			// repeated resumes.
			needRefresh = false;
			// Posting to the list defers the reset until the list's pending layout work has run.
			listView.post(new ResetListRunnable(this));
		}
	}

	/**
	 * Quiet reload without a progress dialog, for use from outside callbacks.
	 */
	static void reloadDetail(HouseDetailInfoActivity activity) {
		activity.loadDetail(false);
	}

	// 读取楼盘详细信息
	private void loadDetail(boolean withProgress) {
		LoadingDialog progressDialog = null;
		// When withProgress is false the dialog stays null and null is passed on to HttpManager.
		if (withProgress) {
			progressDialog = createProgressDialog();
		}

		// The house id goes into the URL path, so the parameter map stays empty.
		Map<String, String> data = new HashMap<String, String>();
		String strUrl = "http://app.housecar.example/house/" + houseId + ".json";

		HttpManager.getInstance(context, "housedetail").sendStringRequest(strUrl, data, new HouseDetailLoadCallback(
				this), progressDialog);
	}

	// 解析楼盘详细信息
	static void parseDetail(HouseDetailInfoActivity activity, String result)
			throws JSONException {
		// getJSONObject throws JSONException when "data" or "house" is missing, so nothing is
		// changed on a malformed response.
		JSONObject dataJson = new JSONObject(result).getJSONObject("data");
		JSONObject houseJson = dataJson.getJSONObject("house");
		String longitude = houseJson.optString("longitude");
		String latitude = houseJson.optString("latitude");
		activity.detailUrl = "http://m.housecar.example/house/" + activity.houseId
				+ "?app=detailinfo";
		// The house name is Uri-encoded because it may contain spaces or non-ASCII text;
		// coordinates are appended as given, or empty when missing.
		activity.mapUrl = "http://m.housecar.example/map?marketingName="
				+ Uri.encode(activity.houseName) + "&longitude=" + longitude + "&latitude="
				+ latitude + "&p=around#app=roundback";
		activity.price = houseJson.optString("price");
		activity.businessType = houseJson.optString("businessType");
		// optInt yields 0 when salesStatus is missing or not a number, which falls to the default
		// branch and hides the label, keeping its space in the layout.
		switch (houseJson.optInt("salesStatus")) {
		case 1:
			activity.statusText.setText("\u5f85\u552e");
			activity.statusText.setBackgroundResource(R.drawable.daishou_btn);
			break;
		case 2:
			activity.statusText.setText("\u5728\u552e");
			activity.statusText.setBackgroundResource(R.drawable.zaishou_btn);
			break;
		case 3:
			activity.statusText.setText("\u552e\u7f44");
			activity.statusText.setBackgroundResource(R.drawable.shouqing_btn);
			break;
		case 4:
			activity.statusText.setText("\u70ed\u9500");
			activity.statusText.setBackgroundResource(R.drawable.rexiao_btn);
			break;
		case 5:
			activity.statusText.setText("\u5c3e\u76d8");
			activity.statusText.setBackgroundResource(R.drawable.weipan_btn);
			break;
		default:
			activity.statusText.setVisibility(View.INVISIBLE);
			break;
		}
		// The thumbnail size asks for 80x60 dp converted to pixels for this device, so the server
		// returns an image sized for the screen.
		activity.imageUrl = "http://img.housecar.example/"
				+ houseJson.optString("lookImage") + "?imageView2/2/w/"
				+ DensityUtil.dpToPx(activity.context, 80.0f) + "/h/"
				+ DensityUtil.dpToPx(activity.context, 60.0f)
				+ "/q/40/format/JPG";
		activity.phone = houseJson.optString("myfunPhone");
		activity.address = houseJson.optString("address");
		activity.applyCount = dataJson.optString("applyCount");
		activity.subsidyCount = dataJson.optString("subsidyCount");
		activity.firstGiftId = dataJson.optString("firstGiftId");
		activity.applyGiftId = dataJson.optString("applyGiftId");
		String firstGiftName = dataJson.optString("firstGiftName");
		String applyGiftName = dataJson.optString("applyGiftName");
		// optString gives the text "null" for a JSON null and "" for a missing key, so both checks
		// are needed to hide the panel.
		if (activity.firstGiftId != null && !"null".equals(activity.firstGiftId)
				&& !"".equals(activity.firstGiftId)) {
			activity.firstGiftLayout.setVisibility(View.VISIBLE);
			activity.firstGiftText.setText(firstGiftName);
		} else {
			activity.firstGiftLayout.setVisibility(View.GONE);
		}
		if (activity.applyGiftId != null && !"null".equals(activity.applyGiftId)
				&& !"".equals(activity.applyGiftId)) {
			activity.applyGiftLayout.setVisibility(View.VISIBLE);
			activity.applyGiftText.setText(applyGiftName);
		} else {
			activity.applyGiftLayout.setVisibility(View.GONE);
		}
		// A missing carList throws here before clear(), so the old cars stay, although the header
		// fields and gift panels above are already updated.
		JSONArray carArray = dataJson.getJSONArray("carList");
		activity.carList.clear();
		for (int i = 0; i < carArray.length(); i++) {
			JSONObject carJson = carArray.getJSONObject(i);
			UserRecord car = new UserRecord();
			car.id = carJson.optString("id");
			car.description = carJson.optString("description");
			// Keeps the text "null" from a JSON null out of the row.
			if (car.description == null || "null".equals(car.description)) {
				car.description = "";
			}
			// A missing surplus becomes 0.
			car.surplus = carJson.optInt("surplus");
			// Only the exact string "02" sets the flag; any other or missing value clears it.
			if ("02".equals(carJson.optString("carType"))) {
				car.carTypeIs02 = true;
			} else {
				car.carTypeIs02 = false;
			}
			// The three parts are joined with " | ": e.g. subsidyPrice 50 puts 50 between two
			// fixed fragments while -1 picks a fixed label, and subsidyNumber 3 gives a per-day
			// count of 3, 0 a fixed label, and any negative another.
			String journey = "02".equals(carJson.optString("subsidyJourney")) ? "\u5f80\u8fd4"
					: "\u5355\u7a0b";
			int subsidyPrice = carJson.optInt("subsidyPrice");
			String priceInfo = subsidyPrice == -1 ? "\u5168\u989d\u8865\u8d34"
					: "\u6700\u9ad8" + subsidyPrice + "\u5143";
			int subsidyNumber = carJson.optInt("subsidyNumber");
			String numberInfo = subsidyNumber < 0 ? "\u4e0d\u9650\u5355\u6570"
					: subsidyNumber == 0 ? "\u4ec5\u9650\u9996\u5355"
							: "\u9650\u6bcf\u65e5" + subsidyNumber + "\u5355";
			car.subsidyInfo = journey + " | " + priceInfo + " | " + numberInfo;
			activity.carList.add(car);
		}
		// The adapter holds carList, so it only needs notifying after the in-place refill.
		activity.carAdapter.notifyDataSetChanged();
	}

	// 读取评价列表
	static void loadComments(HouseDetailInfoActivity activity,
			String commentType, int pageNumber, boolean refresh) {
		Map<String, String> data = new HashMap<String, String>();
		// Page size is fixed at 10; the refresh flag goes only to the callback, which decides
		// whether to replace or append.
		data.put("houseId", activity.houseId);
		data.put("commentType", commentType);
		data.put("P_pagesize", "10");
		data.put("P_pageNumber", String.valueOf(pageNumber));
		HttpManager.getInstance(activity.context, "detailpj").sendStringRequest(
				"http://app.housecar.example/specialCarApply!findComment.json",
				data, new CommentsLoadCallback(activity, refresh), null);
	}

	static void updateRefreshTime(HouseDetailInfoActivity activity) {
		long currentTime = System.currentTimeMillis();
		// Labels the pull header with the current time as month-day hour:minute.
		String text = 0L == currentTime ? "" : activity.dateFormat
				.format(new Date(currentTime));
		activity.pullRefreshView.setLastUpdatedLabel(text);
	}

	/**
	 * Lets outside code ask for a list reset on the next onResume.
	 */
	static void setNeedRefresh(HouseDetailInfoActivity activity) {
		activity.needRefresh = true;
	}

	// 检查预约资格
	static void checkQualification(HouseDetailInfoActivity activity) {
		Map<String, String> data = new HashMap<String, String>();
		// The user id comes from the shared session, and the car id from selectedCar, which must
		// already be set.
		data.put("uid", UserSession.getInstance().getUserId());
		data.put("carId", activity.selectedCar.id);
		HttpManager.getInstance(activity.context, "checkyuyue").sendStringRequest(
				"http://app.housecar.example/specialCarApply!checkQualification.json",
				data, new BespokeCallback(activity),
				activity.createProgressDialog());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so any error is caught to
		// keep onDestroy from failing.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
