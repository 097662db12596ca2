/*
 * Runs the home screen: a pull-to-refresh list of items under a banner header, four filter tabs,
 * and one full-screen popup. The popup holds either a single choice list or a "more" panel with
 * three tabs, reset and save. onCreate builds the views and adapters and attaches listener
 * objects, each of which is given the activity. The static helpers take the activity as a
 * parameter so those listeners can drive it. loadData requests listing pages ten at a time, and
 * parseList turns a response into HomeItem objects that replace or extend houseList before the
 * adapter is notified. filterMode and popupMode tell the click helpers which backing list a popup
 * click refers to, so they must match what the popup is showing.
 */
package com.dalralio.specialcar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.adapter.FunPopAdapter;
import com.dalralio.specialcar.adapter.HomeItemAdapter;
import com.dalralio.specialcar.model.ContactRecord;
import com.dalralio.specialcar.model.HomeItem;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.pullview.PullToRefreshListView;
import com.dalralio.specialcar.view.HomeRightBtn;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.TextImgBtn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity {
	/**
	 * Activity alias used wherever a Context is needed: inflation, adapters, density conversion
	 * and HttpManager.
	 */
	Context context = this;
	// 时间
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Shared with HomeItemAdapter; parseList clears or extends it in place and then notifies the
	 * adapter, so the list object itself must never be replaced.
	 */
	List<HomeItem> houseList = new ArrayList<HomeItem>();
	ImageView toTopImage;

	ListView listView;
	HomeItemAdapter adapter;
	private LinearLayout ll_banner;
	private ListView lv_pop_newfun, lv_pop2;
	ListView popupThirdList;
	LinearLayout ll_pop_main, ll_pop_more;
	MyTextView ditie, leixing, zhuangtai, chongzhi, baocun;
	PullToRefreshListView pullRefreshListView;
	// PopupWindow
	PopupWindow popupWindow;
	LinearLayout bgLayout;
	FunPopAdapter adapterDown, popupSecondAdapter, popupThirdAdapter;
	private HomeRightBtn mTopRightBtn;
	/**
	 * filterMode picks the list onFilterItemClick reads (1 district, 2 price, 3 layout); popupMode
	 * picks the list onMoreItemClick reads (1 subway, 2 type, 3 status).
	 */
	int filterMode = 0, popupMode = 1;
	/**
	 * popupFirstItems backs both adapterDown and popupSecondAdapter, so filling it feeds both popup lists.
	 */
	List<ContactRecord> popupFirstItems = new ArrayList<ContactRecord>();
	/**
	 * Created while the activity is constructed on the UI thread, so posted runnables run on that
	 * thread; used to defer list reloads and the end-of-load step.
	 */
	Handler handler = new Handler();

	/**
	 * Backs popupThirdAdapter; onMoreItemClick clears every selected flag here whenever a
	 * different subway line is picked.
	 */
	List<ContactRecord> popupThirdItems = new ArrayList<ContactRecord>();
	List<ContactRecord> confirmedStationItems = new ArrayList<ContactRecord>();
	int subwayFilterCount = 0;
	int typeFilterCount = 0;
	int statusFilterCount = 0;

	private LinearLayout searchBtn, hhkfsBtn;
	List<ContactRecord> districtItems = new ArrayList<ContactRecord>();
	List<ContactRecord> priceItems = new ArrayList<ContactRecord>();
	List<ContactRecord> layoutItems = new ArrayList<ContactRecord>();
	List<ContactRecord> lineItems = new ArrayList<ContactRecord>();
	List<ContactRecord> typeItems = new ArrayList<ContactRecord>();
	List<ContactRecord> statusItems = new ArrayList<ContactRecord>();
	int confirmedSubwayIndex, confirmedStationIndex, confirmedTypeIndex,
			confirmedStatusIndex, activeFilterCount = 0;
	/**
	 * onMoreItemClick writes these working indexes only, leaving the confirmed* indexes above
	 * unchanged.
	 */
	int subwayIndex, typeIndex, statusIndex, stationIndex;
	/**
	 * initialLoaded is set only through markFirst.
	 */
	boolean initialLoaded = false, codeListLoaded = false;

	// 当前页
	int currentPage = 1;
	// 总页数
	int totalPages = 0;
	// 区域
	String districtFilter = "";
	// 价格
	String priceFilter = "";
	// 居室
	String layoutFilter = "";
	/**
	 * These start empty; for the district, price and layout filters, onFilterItemClick uses an
	 * empty string to mean "all".
	 */
	String subwayFilter = "";
	String typeFilter = "";
	String statusFilter = "";

	private LinearLayout tipLayout1, tipLayout2, tipLayout3, tipLayout4;
	TextImgBtn ivHouseListTip1, ivHouseListTip2, ivHouseListTip3,
			ivHouseListTip4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.activity_homepage);

		mTopRightBtn = (HomeRightBtn) findViewById(R.id.homepage_top_rightbtn);
		mTopRightBtn.setButtonText("上海");

		toTopImage = (ImageView) findViewById(R.id.homepage_totopimg);
		// Half-transparent so the scroll-to-top button does not fully hide the list under it.
		toTopImage.setAlpha(0.5f);

		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.homepage_pullview);
		// The header, adapter, scroll listener and item click listener all go on this inner
		// ListView, not on the pull container.
		listView = pullRefreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		// 添加头部
		View viewTop = inflateView(context, R.layout.homepage_pullview);
		ll_banner = (LinearLayout) viewTop
				.findViewById(R.id.homepage_bannerlayout);
		// Banner keeps a 320:125 ratio at full width: for a width of 720 the height is 281.
		LayoutParams ll = (LayoutParams) ll_banner.getLayoutParams();
		ll.width = MyApplication.screenWidth;
		ll.height = MyApplication.screenWidth * 125 / 320;
		ll_banner.setLayoutParams(ll);

		bgLayout = (LinearLayout) viewTop.findViewById(R.id.homepage_bglayout);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgLayout
				.getLayoutParams();
		// The background spans the banner plus 154 dp: at a width of 720 it is 281 px plus 154 dp
		// converted to pixels.
		lp.width = MyApplication.screenWidth;
		lp.height = MyApplication.screenWidth * 125 / 320
				+ DensityUtil.dpToPx(context, 154);
		bgLayout.setLayoutParams(lp);

		// 搜索
		searchBtn = (LinearLayout) viewTop.findViewById(R.id.homepage_searchbtn);
		hhkfsBtn = (LinearLayout) viewTop.findViewById(R.id.homepage_hhkfsbtn);

		// 过滤
		tipLayout1 = (LinearLayout) viewTop
				.findViewById(R.id.homepage_tiplayout1);
		tipLayout2 = (LinearLayout) viewTop
				.findViewById(R.id.homepage_tiplayout2);
		tipLayout3 = (LinearLayout) viewTop
				.findViewById(R.id.homepage_tiplayout3);
		tipLayout4 = (LinearLayout) viewTop
				.findViewById(R.id.homepage_tiplayout4);
		ivHouseListTip1 = (TextImgBtn) viewTop
				.findViewById(R.id.homepage_tip1);
		ivHouseListTip1.setTitle("区域");
		ivHouseListTip2 = (TextImgBtn) viewTop
				.findViewById(R.id.homepage_tip2);
		ivHouseListTip2.setTitle("价格");
		ivHouseListTip3 = (TextImgBtn) viewTop
				.findViewById(R.id.homepage_tip3);
		ivHouseListTip3.setTitle("户型");
		ivHouseListTip4 = (TextImgBtn) viewTop
				.findViewById(R.id.homepage_tip4);
		ivHouseListTip4.setTitle("更多");

		listView.setFocusable(false);
		// Added before setAdapter, which older ListView versions require. The header then takes
		// position 0, so item positions reported by the list start after it.
		listView.addHeaderView(viewTop);
		adapter = new HomeItemAdapter(context, houseList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ListScrollListener(this));
		pullRefreshListView.setScrollLoadEnabled(true);
		pullRefreshListView.initLayout();
		pullRefreshListView.setPullLoadEnabled(false);
		pullRefreshListView.setOnRefreshListener(new PullRefreshListener(this));

		// 下拉
		View v = LayoutInflater.from(context).inflate(
				R.layout.newfun_popwindow, null);
		lv_pop_newfun = (ListView) v.findViewById(R.id.newfun_pop_listview);
		lv_pop2 = (ListView) v.findViewById(R.id.newfun_pop_list2);
		popupThirdList = (ListView) v.findViewById(R.id.newfun_pop_list3);
		ll_pop_main = (LinearLayout) v.findViewById(R.id.newfun_poplayout1);
		ll_pop_more = (LinearLayout) v.findViewById(R.id.newfun_popmore);
		ditie = (MyTextView) v.findViewById(R.id.newfun_pop_ditie);
		leixing = (MyTextView) v.findViewById(R.id.newfun_pop_leixing);
		zhuangtai = (MyTextView) v.findViewById(R.id.newfun_pop_zhuangtai);
		chongzhi = (MyTextView) v.findViewById(R.id.newfun_pop_chongzhi);
		baocun = (MyTextView) v.findViewById(R.id.newfun_pop_baocun);

		lv_pop_newfun.setDividerHeight(0);
		lv_pop2.setDividerHeight(0);
		popupThirdList.setDividerHeight(0);

		// The popup fills the parent in both dimensions, covering the whole screen while shown.
		popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));

		// Focusable, with a non-null background, lets the popup take key input and dismiss itself
		// on back on older platform versions.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Two adapters share one list, so each needs its own notify: onFilterItemClick notifies
		// adapterDown and onMoreItemClick notifies popupSecondAdapter.
		adapterDown = new FunPopAdapter(context, popupFirstItems);
		lv_pop_newfun.setAdapter(adapterDown);
		popupSecondAdapter = new FunPopAdapter(context, popupFirstItems);
		lv_pop2.setAdapter(popupSecondAdapter);
		popupThirdAdapter = new FunPopAdapter(context, popupThirdItems);
		popupThirdList.setAdapter(popupThirdAdapter);
		// Every listener receives the activity itself and works through its package-private fields
		// and static helpers.
		mTopRightBtn.setOnClickListener(new OtherCityTipClickListener(this));
		// 房源搜索
		searchBtn.setOnClickListener(new HomePageSearchClickListener(this));
		hhkfsBtn.setOnClickListener(new HomePageBroadcastClickListener(this));
		toTopImage.setOnClickListener(new HomePageScrollToTopListener(this));

		listView.setOnItemClickListener(new HomePageHouseItemClickListener(this));
		lv_pop_newfun.setOnItemClickListener(new HomePageItemClickListener(this));
		lv_pop2.setOnItemClickListener(new HomePageListItemClickListener(this));
		popupThirdList.setOnItemClickListener(new HomePageCheckableItemClickListener(this));

		tipLayout1.setOnClickListener(new HomePageFilterAllClickListener(this));
		tipLayout2.setOnClickListener(new HomePageFilterSecondClickListener(this));
		tipLayout3.setOnClickListener(new HomePageFilterThirdClickListener(this));
		tipLayout4.setOnClickListener(new MoreFilterClickListener(this));

		ditie.setOnClickListener(new FirstTabClickListener(this));
		leixing.setOnClickListener(new SecondTabClickListener(this));
		zhuangtai.setOnClickListener(new ThirdTabClickListener(this));
		chongzhi.setOnTouchListener(new FirstButtonTouchListener(this));
		chongzhi.setOnClickListener(new ResetFilterClickListener(this));
		baocun.setOnTouchListener(new SecondButtonTouchListener(this));
		baocun.setOnClickListener(new ConfirmFilterClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting to the list queues the runnable on the UI thread, so it runs after work already
		// pending there, such as layout.
		listView.post(new HomePageScrollRunnable(this));
	}

	// 刷新时间
	void updateRefreshTime() {
		// Formats the current time with the MM-dd HH:mm pattern of sdf for the pull header's
		// last-updated label.
		long currentTimeMillis = System.currentTimeMillis();
		String time = 0L == currentTimeMillis ? "" : sdf
				.format(new Date(currentTimeMillis));
		pullRefreshListView.setLastUpdatedLabel(time);
	}

	/**
	 * Only sets initialLoaded; it is static so listener classes can call it with the activity.
	 */
	static void markFirst(HomePageActivity activity) {
		activity.initialLoaded = true;
	}

	/**
	 * Asks for the filter code lists of the current city; the response goes to FilterDataCallback,
	 * and no progress dialog is passed.
	 */
	static void requestCodeList(HomePageActivity activity) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("city", MyApplication.currentCity.getName());
		HttpManager.getInstance(activity.context, "newfuntop").sendStringRequest(
				"http://api.example/specialCar!codeList.json", map,
				new FilterDataCallback(activity), null);
	}

	/**
	 * Every filter is sent as a query parameter even when it is empty. Page size is fixed at 10,
	 * and refresh is passed through to ListLoadCallback.
	 */
	void loadData(String city,
			int pageNumber, String container, String price, String houseType,
			String subway, String businessType, String status, boolean refresh) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("P_pagesize", "10");
		map.put("P_pageNumber", String.valueOf(pageNumber));
		map.put("Q_businesstype", businessType);
		map.put("Q_city", city);
		map.put("Q_container", container);
		map.put("Q_housetype", houseType);
		map.put("Q_price", price);
		map.put("Q_status", status);
		map.put("Q_subway", subway);
		HttpManager.getInstance(context, "newfunlist").sendStringRequest(
				"http://api.example/specialCar!list.json", map,
				new ListLoadCallback(this, refresh), null);
	}

	static void parseList(HomePageActivity activity, String result,
			boolean refresh) throws JSONException {
		JSONObject object = new JSONObject(result);
		// A missing totalPages reads as 0, so the page check below then reports no more data for
		// any page.
		activity.totalPages = object.optInt("totalPages");
		// Throws when data is absent, before houseList is touched, so the current list survives a
		// malformed response.
		JSONArray jsonArray = object.getJSONArray("data");
		// A refresh replaces the list; otherwise the page is appended after the items already
		// shown.
		if (refresh) {
			activity.houseList.clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			HomeItem item = new HomeItem();
			item.houseId = jsonObject.optString("id");
			item.applyGiftId = jsonObject.optString("applyGiftId");
			item.firstGiftId = jsonObject.optString("firstGiftId");
			item.address = jsonObject.optString("address");
			item.price = jsonObject.optInt("price");
			item.name = jsonObject.optString("marketingName");
			item.totalCount = jsonObject.optInt("zong");
			item.reserveCount = jsonObject.optInt("yuyue");
			item.subsidyCount = jsonObject.optInt("butie");
			// Throws when an element has no specialCar object; items parsed before it stay in
			// houseList, and the adapter notify below is skipped.
			JSONObject carObject = jsonObject.getJSONObject("specialCar");
			// optString gives an empty string for a missing key and the text "null" for a JSON
			// null, so both count as no description.
			String description = carObject.optString("description");
			if (description != null && !"".equals(description)
					&& !"null".equals(description)) {
				item.hasDescription = true;
			} else {
				item.hasDescription = false;
			}
			item.carId = carObject.optString("id");
			if ("02".equals(carObject.optString("carType"))) {
				item.carTypeIs02 = true;
			} else {
				item.carTypeIs02 = false;
			}
			// 补贴行程、金额、单数
			String journey = "02".equals(carObject.optString("subsidyJourney")) ? "往返"
					: "单程";
			int subsidyPrice = carObject.optInt("subsidyPrice");
			String priceText = subsidyPrice == -1 ? "全额补贴" : "最高"
					+ subsidyPrice + "元";
			// Negative means no limit, 0 means first order only, and a positive n gives a per-day
			// limit of n. A missing key reads as 0.
			int subsidyNumber = carObject.optInt("subsidyNumber");
			String numberText = subsidyNumber < 0 ? "不限单数"
					: subsidyNumber == 0 ? "仅限首单" : "限每日" + subsidyNumber
							+ "单";
			item.subsidyInfo = journey + " | " + priceText + " | "
					+ numberText;
			item.remainCount = carObject.optInt("surplus");
			// The query asks the image host for 80 by 60 dp converted to pixels, at quality 40, in
			// JPG format.
			item.imageUrl = "http://img.example/"
					+ jsonObject.optString("lookImage") + "?imageView2/2/w/"
					+ DensityUtil.dpToPx(activity.context, 80.0F) + "/h/"
					+ DensityUtil.dpToPx(activity.context, 60.0F)
					+ "/q/40/format/JPG";
			activity.houseList.add(item);
		}
		// With page 3 and totalPages 3, scroll loading stops. Any page at or past totalPages counts
		// as the last.
		if (activity.currentPage >= activity.totalPages) {
			activity.pullRefreshListView.setHasMoreData(false);
		} else {
			activity.pullRefreshListView.setHasMoreData(true);
		}
		activity.adapter.notifyDataSetChanged();
		// The end-of-load step runs 500 ms after the adapter has been told about the new rows.
		activity.handler.postDelayed(new FinishLoadRunnable(activity),
				500L);
	}

	// 选中过滤标签
	static void selectTip(HomePageActivity activity, int index) {
		// Selects exactly one of the four tabs and unselects the rest; an index outside 1 to 4
		// changes nothing.
		switch (index) {
		case 1:
			activity.ivHouseListTip1.select();
			activity.ivHouseListTip2.unselect();
			activity.ivHouseListTip3.unselect();
			activity.ivHouseListTip4.unselect();
			break;
		case 2:
			activity.ivHouseListTip1.unselect();
			activity.ivHouseListTip2.select();
			activity.ivHouseListTip3.unselect();
			activity.ivHouseListTip4.unselect();
			break;
		case 3:
			activity.ivHouseListTip1.unselect();
			activity.ivHouseListTip2.unselect();
			activity.ivHouseListTip3.select();
			activity.ivHouseListTip4.unselect();
			break;
		case 4:
			activity.ivHouseListTip1.unselect();
			activity.ivHouseListTip2.unselect();
			activity.ivHouseListTip3.unselect();
			activity.ivHouseListTip4.select();
			break;
		default:
			break;
		}
	}

	static void showPopLayout(HomePageActivity activity, boolean main) {
		// Exactly one of the two popup panels is visible afterwards: the single list for true, the
		// more panel for false.
		if (main) {
			activity.ll_pop_main.setVisibility(View.VISIBLE);
			activity.ll_pop_more.setVisibility(View.GONE);
		} else {
			activity.ll_pop_main.setVisibility(View.GONE);
			activity.ll_pop_more.setVisibility(View.VISIBLE);
		}
	}

	static void highlightTab(HomePageActivity activity, TextView view) {
		// All three tab texts are reset to the default colour before the given one is highlighted.
		// A view that is not one of them leaves all three dimmed.
		activity.ditie.setTextColor(activity.getResources().getColor(
				R.color.zcmainhei36));
		activity.leixing.setTextColor(activity.getResources().getColor(
				R.color.zcmainhei36));
		activity.zhuangtai.setTextColor(activity.getResources().getColor(
				R.color.zcmainhei36));
		view.setTextColor(activity.getResources().getColor(
				R.color.zcmaincheng));
	}

	/**
	 * Single choice within the list chosen by filterMode. Position 0 is the "all" entry: it
	 * restores the tab title and clears the filter value. Clicking the item that is already
	 * checked changes nothing.
	 */
	static void onFilterItemClick(HomePageActivity activity, int position) {
		switch (activity.filterMode) {
		case 1:
			// position indexes the list directly and must be in range, or get throws. Clearing
			// every flag before setting one keeps a single selection.
			if (!activity.districtItems.get(position).selected) {
				Iterator<ContactRecord> iterator = activity.districtItems.iterator();
				while (iterator.hasNext()) {
					iterator.next().selected = false;
				}
				activity.districtItems.get(position).selected = true;
				if (position != 0) {
					activity.ivHouseListTip1.setTitle(activity.districtItems
							.get(position).key);
					activity.districtFilter = activity.districtItems.get(position).value;
				} else {
					activity.ivHouseListTip1.setTitle("区域");
					activity.districtFilter = "";
				}
				activity.adapterDown.notifyDataSetChanged();
				// Posting runs the reload after this click handler returns, and so after the
				// dismiss below.
				activity.handler.post(new RefreshListRunnable(activity));
			}
			break;
		case 2:
			if (!activity.priceItems.get(position).selected) {
				Iterator<ContactRecord> iterator = activity.priceItems
						.iterator();
				while (iterator.hasNext()) {
					iterator.next().selected = false;
				}
				activity.priceItems.get(position).selected = true;
				if (position != 0) {
					activity.ivHouseListTip2.setTitle(activity.priceItems
							.get(position).key);
					// Price takes the item's remark field, where district and layout take value.
					activity.priceFilter = activity.priceItems.get(position).remark;
				} else {
					activity.ivHouseListTip2.setTitle("价格");
					activity.priceFilter = "";
				}
				activity.adapterDown.notifyDataSetChanged();
				activity.handler.post(new ReloadListRunnable(activity));
			}
			break;
		case 3:
			if (!activity.layoutItems.get(position).selected) {
				Iterator<ContactRecord> iterator = activity.layoutItems.iterator();
				while (iterator.hasNext()) {
					iterator.next().selected = false;
				}
				activity.layoutItems.get(position).selected = true;
				if (position != 0) {
					activity.ivHouseListTip3.setTitle(activity.layoutItems
							.get(position).key);
					activity.layoutFilter = activity.layoutItems.get(position).value;
				} else {
					activity.ivHouseListTip3.setTitle("户型");
					activity.layoutFilter = "";
				}
				activity.adapterDown.notifyDataSetChanged();
				activity.handler.post(new RetryListRunnable(activity));
			}
			break;
		default:
			break;
		}
		// The popup is dismissed on every click, including repeat clicks and an unknown
		// filterMode.
		activity.popupWindow.dismiss();
	}

	static void onMoreItemClick(HomePageActivity activity, int position) {
		// Unlike onFilterItemClick, this only updates selection flags and the working indexes; it
		// neither dismisses the popup nor changes any filter string.
		switch (activity.popupMode) {
		case 1:
			if (!activity.lineItems.get(position).selected) {
				Iterator<ContactRecord> iterator = activity.lineItems
						.iterator();
				while (iterator.hasNext()) {
					iterator.next().selected = false;
				}
				activity.lineItems.get(position).selected = true;
				activity.subwayIndex = position;
				// Station choices belong to the previous line, so they are cleared on every line
				// change, including the change to "all".
				Iterator<ContactRecord> stationIterator = activity.popupThirdItems
						.iterator();
				while (stationIterator.hasNext()) {
					stationIterator.next().selected = false;
				}
				if (position != 0) {
					// 加载地铁站点
					String parentId = activity.lineItems.get(position).id;
					Map<String, String> map = new HashMap<String, String>();
					map.put("Q_parentId", parentId);
					// Nonzero lines fetch their stations with a progress dialog; the third list is
					// shown right away, before the response arrives.
					HttpManager.getInstance(activity.context, "ditieitem")
							.sendStringRequest("http://api.example/specialCar!findSubwaySites.json",
									map, new AreaCallback(activity),
									activity.createProgressDialog());
					activity.popupThirdList.setVisibility(View.VISIBLE);
				} else {
					// Position 0 has no stations, so the station list is hidden and no request is
					// made.
					activity.popupThirdList.setVisibility(View.GONE);
				}
				activity.popupSecondAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if (!activity.typeItems.get(position).selected) {
				Iterator<ContactRecord> iterator = activity.typeItems
						.iterator();
				while (iterator.hasNext()) {
					iterator.next().selected = false;
				}
				activity.typeItems.get(position).selected = true;
				activity.typeIndex = position;
				activity.popupSecondAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (!activity.statusItems.get(position).selected) {
				Iterator<ContactRecord> iterator = activity.statusItems
						.iterator();
				while (iterator.hasNext()) {
					iterator.next().selected = false;
				}
				activity.statusItems.get(position).selected = true;
				activity.statusIndex = position;
				activity.popupSecondAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup; otherwise two presses within 2000 ms exit. A press at t
		// then t+1500 exits, while t+2500 shows the hint again and restarts the window.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				if (System.currentTimeMillis() - mExitTime > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					MyApplication.exitApplication(getApplicationContext());
				}
			}
			// Back is always consumed here, so the default finish from super never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing stops the popup from outliving the window of the destroyed activity.
		if (popupWindow != null)
			popupWindow.dismiss();
	}
}
