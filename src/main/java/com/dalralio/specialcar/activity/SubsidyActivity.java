/*
 * Subsidy application form with two modes chosen by whether the session has a non-empty mobile
 * number. A logged-in user sees their name and mobile and submits only the property name. A guest
 * also enters a name, a phone number and an SMS code, which validateInput checks before
 * submitSubsidy. A text watcher on the property-name field is tied to searchHouse, which asks the
 * server for matching properties; parseSearchResult refills the list behind a drop-down popup.
 * Requesting a code starts a countdown timer and a background thread, with smsSendable blocking
 * repeat requests until enableSmsSend resets it. The static helpers take the activity as their
 * first argument and work on its package-private fields.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.adapter.SearchResultAdapter;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.AddressRecord;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.view.LeftTextBtn;
import com.dalralio.specialcar.view.MyEditText;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.RightTextBtn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubsidyActivity extends BaseActivity {

	// 导航按钮
	private LeftTextBtn leftButton;
	private RightTextBtn rightButton;
	private MyTextView userInfoText;
	private MyTextView cityText;

	// 获取验证码按钮
	MyTextView sendCodeButton;
	MyEditText lpNameEdit;
	MyEditText userNameEdit;
	EditText phoneEdit;
	EditText codeEdit;

	// 未登陆隐藏布局
	private LinearLayout loginLayout;
	private LinearLayout noLoginLayout;

	// 性别选择
	private LinearLayout manLayout;
	private LinearLayout womanLayout;
	ImageView manImage;
	ImageView womanImage;
	MyTextView manText;
	MyTextView womanText;

	// 下拉框
	private ListView listView;
	MyTextView popupTitleText;
	SearchResultAdapter houseAdapter;

	// 本地状态变量
	Context context = this;
	boolean maleSelected = true;
	boolean searchEnabled = true;

	private Handler handler = new Handler();

	/**
	 * Cleared by startSmsCountdown and set back to true only by enableSmsSend.
	 */
	boolean smsSendable = true;

	// Lp名称显示弹窗
	PopupWindow listPopup;

	/**
	 * This is the same list instance that houseAdapter is built on. parseSearchResult clears and
	 * refills it in place, so reassigning the field would leave the adapter showing the old list.
	 */
	List<AddressRecord> houseList = new ArrayList<AddressRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subsidy);

		// 设置导航按钮
		leftButton = (LeftTextBtn) findViewById(R.id.headlayout2_leftbtn);
		rightButton = (RightTextBtn) findViewById(R.id.headlayout2_rightbtn);
		leftButton.setButtonText("取消");
		rightButton.setButtonText("提交");
		leftButton.setOnClickListener(new SubsidyCommitClickListener(this));
		rightButton.setOnClickListener(new SubsidySubmitClickListener(this));

		// 显示登录用户
		userInfoText = (MyTextView) findViewById(R.id.sub_userinfo);

		// 显示城市
		cityText = (MyTextView) findViewById(R.id.sub_cityname);
		// The displayed city is fixed text, but searchHouse filters by MyApplication.currentCity,
		// so the two can differ.
		cityText.setText("上海");

		// 获取验证码按钮
		sendCodeButton = (MyTextView) findViewById(R.id.sub_yzmbtn);

		// 用户信息
		lpNameEdit = (MyEditText) findViewById(R.id.sub_lpname_edit);
		userNameEdit = (MyEditText) findViewById(R.id.sub_username_edit);
		phoneEdit = (EditText) findViewById(R.id.sub_phone_edit);
		codeEdit = (EditText) findViewById(R.id.sub_yzm_edit);

		// 登陆后区域
		loginLayout = (LinearLayout) findViewById(R.id.sub_loginlayout);
		noLoginLayout = (LinearLayout) findViewById(R.id.sub_nologinlayout);

		// 性别选择
		manLayout = (LinearLayout) findViewById(R.id.sub_man);
		womanLayout = (LinearLayout) findViewById(R.id.sub_women);
		manImage = (ImageView) findViewById(R.id.sub_manimg);
		womanImage = (ImageView) findViewById(R.id.sub_womenimg);
		manText = (MyTextView) findViewById(R.id.sub_mantxt);
		womanText = (MyTextView) findViewById(R.id.sub_womentxt);
		manLayout.setOnClickListener(new SubsidyMaleSelectListener(this));
		womanLayout.setOnClickListener(new SubsidyFemaleSelectListener(this));

		// 根据登录状态选择显示内容
		String userMobile = UserSession.getInstance().getMobile();
		// Logged-in status here is "mobile is non-null and non-empty", the same test submitSubsidy
		// uses to pick which parameters to send.
		if (userMobile != null && !"".equals(userMobile)) {
			loginLayout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			userInfoText.setText(UserSession.getInstance().getUserName() + " "
					+ UserSession.getInstance().getMobile());
		} else {
			loginLayout.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.VISIBLE);
		}

		// 房产名称弹窗
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.sub_listpop, null);
		listView = (ListView) contentView
				.findViewById(R.id.sub_listpop_listview);
		listView.setDividerHeight(0);
		popupTitleText = (MyTextView) contentView.findViewById(R.id.sub_listpop_lefttxt);
		houseAdapter = new SearchResultAdapter(context, houseList);
		listView.setAdapter(houseAdapter);
		listView.setOnItemClickListener(new SubsidyItemClickListener(this));
		// The popup is non-focusable, so focus and the soft keyboard stay with lpNameEdit while
		// the suggestions are showing. INPUT_METHOD_NEEDED and ADJUST_RESIZE let the popup share
		// the screen with the keyboard.
		listPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listPopup.setFocusable(false);
		listPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		listPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		listPopup.setTouchable(true);
		listPopup.setOutsideTouchable(false);

		// 发送验证码按钮事件
		sendCodeButton.setOnClickListener(new SubsidyPhoneVerifyClickListener(this));

		// 增加文本框内容变化监听
		lpNameEdit.addTextChangedListener(new SubsidyAddressTextWatcher(this));
	}

	// 提交补贴申请，已登录时只提交楼盘名称
	static void submitSubsidy(SubsidyActivity activity, String houseName,
			String name, String mobile, String code, View view) {
		String userId = UserSession.getInstance().getUserId();
		Map<String, String> params = new HashMap<String, String>();
		String userMobile = UserSession.getInstance().getMobile();
		// Logged in: only uid and houseName are sent. Guest: uid falls back to "" when the user id is
		// null or empty, and name, mobile and code are added. source_type is sent in both cases.
		if (userMobile != null && !"".equals(userMobile)) {
			params.put("uid", UserSession.getInstance().getUserId());
			params.put("houseName", houseName);
		} else {
			if (userId != null && !"".equals(userId)) {
				params.put("uid", userId);
			} else {
				params.put("uid", "");
			}
			params.put("name", name);
			params.put("houseName", houseName);
			params.put("mobile", mobile);
			params.put("code", code);
		}
		params.put("source_type", "android");
		// The callback receives the session mobile along with the entered mobile and name, so it
		// can tell which of the two submission modes produced the response.
		HttpManager.getInstance(activity.context, "qbutie").sendStringRequest(
				"http://app.carhire.example/requestSubsidy!save.json", params,
				new SubsidySubmitCallback(activity, userMobile, mobile, name, view),
				activity.createProgressDialog());
	}

	/**
	 * Static entry point to the private fetchSmsCode. Because that method blocks on the network,
	 * it must be called from a background thread; on the main thread Android throws
	 * NetworkOnMainThreadException.
	 */
	static String requestSmsCode(SubsidyActivity activity, String phoneNum) {
		return activity.fetchSmsCode(phoneNum);
	}

	/**
	 * 发送请求，获取验证码，根据返回的结果做相应的处理
	 * 
	 * @param phoneNum
	 */
	private String fetchSmsCode(String phoneNum) {
		String urlStr = "http://app.carhire.example/sms!smsCode.json?mobile=" + phoneNum;

		String result = "";

		// The result stays "" on any failure, and a non-200 status or an exception posts
		// SubsidyNetworkErrorTask to the main-thread handler.
		try {
			HttpGet requestHttpGet = new HttpGet(urlStr);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(requestHttpGet);
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			if (responseCode == 200) {
				result = EntityUtils.toString(httpResponse
						.getEntity());
			} else {
				handler.post(new SubsidyNetworkErrorTask(this));
			}
			// Releases the client's connections once the response has been handled.
			httpClient.getConnectionManager().shutdown();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			handler.post(new SubsidyNetworkErrorTask(this));
		} catch (IOException e) {
			e.printStackTrace();
			handler.post(new SubsidyNetworkErrorTask(this));
		}
		// Returns the raw response body, or "" on any failure. Error feedback reaches the user
		// only through the posted task.
		return result;
	}

	// 校验输入，不合法时给出提示
	static boolean validateInput(SubsidyActivity activity, String houseName,
			String name, String mobile, String code, View view) {
		// Checks run in a fixed order: property name, name, mobile present, mobile format, then
		// code. Only the first failure gets a dialog. For example, with a property and a name
		// filled in but an empty mobile, the user sees "手机号不能为空！" and the code is never checked.
		boolean valid = false;
		if (houseName != null && !"".equals(houseName)) {
			if (name != null && !"".equals(name)) {
				if (mobile != null && !"".equals(mobile)) {
					if (!DensityUtil.isMobileNumber(mobile)) {
						ToastUtil.showConfirmDialog(activity.context, view,
								"手机号格式错误！", null);
					} else if (code != null && !"".equals(code)) {
						valid = true;
					} else {
						ToastUtil.showConfirmDialog(activity.context, view,
								"验证码不能为空！", null);
					}
				} else {
					ToastUtil.showConfirmDialog(activity.context, view,
							"手机号不能为空！", null);
				}
			} else {
				ToastUtil.showConfirmDialog(activity.context, view, "请填写您的称呼！",
						null);
			}
		} else {
			ToastUtil.showConfirmDialog(activity.context, view, "请填写楼盘名称！", null);
		}
		return valid;
	}

	// 按楼盘名称搜索
	static void searchHouse(SubsidyActivity activity, String keyword) {
		// A null keyword sends nothing, but an empty string is still sent as a query. The request
		// asks for page 1 with a page size of 5 and uses MyApplication.currentCity, which must be
		// set.
		if (keyword != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("P_pageNumber", "1");
			params.put("P_pagesize", "5");
			params.put("Q_address", keyword);
			params.put("Q_city", MyApplication.currentCity.getName());
			HttpManager.getInstance(activity.context, "searchactivity").sendStringRequest(
					"http://app.carhire.example/search!findList.json", params,
					new SubsidyQueryCallback(activity, keyword), null);
		}
	}

	// 解析搜索结果并显示下拉框
	static void parseSearchResult(SubsidyActivity activity, String json,
			String keyword) throws JSONException {
		// getJSONArray runs before the list is cleared, so a response without a "data" array
		// throws and leaves the previous suggestions untouched.
		JSONArray jsonArray = new JSONObject(json).getJSONArray("data");
		activity.houseList.clear();
		for (int index = 0; index < jsonArray.length(); index++) {
			JSONObject jsonObject = jsonArray.getJSONObject(index);
			AddressRecord record = new AddressRecord();
			// optString yields "" for missing keys, so incomplete records are still added rather
			// than skipped.
			record.id = jsonObject.optString("id");
			record.name = jsonObject.optString("marketingName");
			record.address = jsonObject.optString("address");
			record.keyword = keyword;
			activity.houseList.add(record);
		}
		activity.houseAdapter.notifyDataSetChanged();
		String houseName = activity.lpNameEdit.getText().toString();
		// The field is re-read when the response arrives. If the user typed "abc" and then cleared
		// the field before the reply came back, the list is refreshed but the popup stays hidden.
		if (activity.listPopup != null && houseName != null && !"".equals(houseName)) {
			activity.listPopup.showAsDropDown(activity.lpNameEdit);
		}
	}

	static void enableSmsSend(SubsidyActivity activity) {
		activity.smsSendable = true;
	}

	// 开始倒计时并在后台请求验证码
	static void startSmsCountdown(SubsidyActivity activity, String phoneNum) {
		// smsSendable is cleared before the timer starts, so the flag stays false for the whole
		// countdown. Any earlier timer is not cancelled before being replaced, and the HTTP work
		// runs on a new thread so the UI thread never blocks.
		activity.smsSendable = false;
		activity.countDownTimer = null;
		activity.countDownTimer = new SubsidyCountdownTimer(activity);
		activity.countDownTimer.start();
		new Thread(new SubsidyUpdateTask(activity, phoneNum)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it cannot run after the activity is gone, and dismisses the popup
		// attached to this activity's views.
		if (countDownTimer != null)
			countDownTimer.cancel();
		if (listPopup != null)
			listPopup.dismiss();
	}

	/**
	 * Replaced on each startSmsCountdown and cancelled in onDestroy.
	 */
	CountDownTimer countDownTimer;

	// 响应与结束和返回键功能，实现上滑退出功能
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always leaves the activity with the slide-to-top exit and consumes the key. The
		// popup is not dismissed first; onDestroy handles that.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishSlideTop();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
