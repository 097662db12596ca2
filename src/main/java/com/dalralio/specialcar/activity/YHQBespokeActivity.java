/*
 * Runs the screen for booking an appointment with a coupon: it shows the coupon text passed in,
 * looks up the building name as the user types, lets them pick a time on three wheels and, when
 * nobody is logged in, asks for name, phone and an SMS code. Typing drives searchBuilding, whose
 * callback feeds showSearchResult; that method refills searchResults, the list the suggestion
 * adapter also holds, and drops the popup under the input. Wheel moves reach onChanged, which runs
 * saveDate, saveHour and saveMinute in turn, so a higher wheel always resets the lower ones. The
 * click listeners and callbacks are built with this activity. startSmsCountDown starts the timer
 * and a background thread for the SMS request, and submitApply posts the finished form.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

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
import com.dalralio.specialcar.wheelview.ArrayWheelAdapter;
import com.dalralio.specialcar.wheelview.OnWheelChangedListener;
import com.dalralio.specialcar.wheelview.WheelView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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

public class YHQBespokeActivity extends BaseActivity implements OnWheelChangedListener{

    /**
     * The activity itself, kept as the Context for inflating views, building adapters and asking
     * HttpManager for its instances.
     */
    Context context = this;
    boolean searchEnabled = true;

    /**
     * Wheel labels set in the constructor; a wheel's current item index is read straight into
     * these arrays, so each wheel's adapter must be built from the matching array.
     */
    private String[] dayNames;
    private String[] hourNames;
    private String[] minuteNames;

    /**
     * Filled from the "gid" intent extra in onCreate and sent to the server under the key "cid".
     */
    String cid = "";

    boolean maleSelected = true;
    /**
     * Cleared by startSmsCountDown while a code request and its countdown are under way;
     * resetSmsSendable sets it back.
     */
    boolean smsSendable = true;
    /**
     * Created when the activity is constructed, so its runnables run on the main thread;
     * getSmsCode runs on a worker thread and posts its error runnables through it.
     */
    private Handler handler = new Handler();
    
    /**
     * The same list instance is handed to suggestAdapter, so showSearchResult clears and refills
     * it in place and then notifies the adapter; assigning a new list here would leave the adapter
     * showing stale rows.
     */
    List<AddressRecord> searchResults = new ArrayList<AddressRecord>();
    
    // 返回按钮
    private LeftTextBtn leftBtn;
    private RightTextBtn rightBtn;

    private LinearLayout timeBtn;
    
    // 已登陆布局
    private LinearLayout loginLayout;
    // 未登陆布局
    private LinearLayout noLoginLayout1;
    private LinearLayout noLoginLayout2;
    private LinearLayout manLayout;
    private LinearLayout womenLayout;
    
    // 输入框
    MyEditText lpNameEdit;
    MyEditText nameEdit;
    EditText phoneEdit;
    EditText yzmEdit;
    
    // 图标
    ImageView manImg;
    ImageView womenImg;
    
    // 文本框
    private MyTextView yhInfoTxt;
    private MyTextView cityTxt;
    MyTextView manTxt;
    MyTextView womenTxt;
    MyTextView nameTxt;
    MyTextView phoneTxt;
    MyTextView yzmBtn;
    MyTextView timeTxt;
    private String yhStr;
    
    // 验证码计时器
    CountDownTimer smsTimer;

    // 搜索浮窗
    PopupWindow suggestPopup;
    private ListView suggestList;
    SearchResultAdapter suggestAdapter;
    MyTextView suggestLeftTxt;
    
    // 提示框浮窗
    PopupWindow tipPopup;
    private LinearLayout tipLayout;
    private LinearLayout tipBg;
    private MyTextView tipOkBtn;
    
    // 时间选择浮窗
    PopupWindow timePopup;
    private WheelView dateWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TextView timeOkTxt;
    private TextView timeCancelTxt;
    protected String selectedDate;
    protected String selectedHour;
    protected String selectedMinute;
    
    // 预定页面的各种记录
    String hid = "";
    protected String remark;
    
	/**
	 * Fixes the wheel choices: three days, twelve hours from 09 to 20, and minutes in ten-minute
	 * steps from 00 to 50.
	 */
	public YHQBespokeActivity() {
		super();
		remark = "";
		selectedMinute = "";
		
		dayNames = new String[] { "今天", "明天", "后天" };
        hourNames = new String[] { "09点", "10点", "11点", "12点", "13点", "14点", "15点", "16点", "17点", "18点",
        		 "19点", "20点", };
        minuteNames = new String[] { "00分", "10分", "20分", "30分", "40分", "50分", };
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhqbespoke);

        Intent intent = getIntent();
        cid = intent.getStringExtra("gid");
        yhStr = intent.getStringExtra("yhstr");

        // 控件声明
        
        // 按钮
        leftBtn = (LeftTextBtn) findViewById(R.id.headlayout2_leftbtn);
        rightBtn = (RightTextBtn) findViewById(R.id.headlayout2_rightbtn);

        leftBtn.setButtonText("取消");
        rightBtn.setButtonText("提交");
        
        leftBtn.setOnClickListener(new YhqBespokeBackListener(this));
        rightBtn.setOnClickListener(new SubmitBespokeClickListener(this));

        cityTxt = (MyTextView) findViewById(R.id.yhqbespoke_cityname);
        cityTxt.setText("上海");

        yhInfoTxt = (MyTextView) findViewById(R.id.yhqbespoke_yhinfo);
        yhInfoTxt.setText(yhStr);
        
        lpNameEdit = (MyEditText) findViewById(R.id.yhqbespoke_lpname_edit);
        
        nameTxt = (MyTextView) findViewById(R.id.yhqbespoke_name_txt);
        phoneTxt = (MyTextView) findViewById(R.id.yhqbespoke_phone_txt);
        
        timeTxt = (MyTextView) findViewById(R.id.yhqbespoke_time_txt);
        // 默认用车时间为当前时间后推1小时，小时限制在9点到20点之间
        final Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        hour++;
        if (hour > 20) {
        	hour = 20;
        }
        else if (hour < 9) {
        	hour = 9;
        }
        int minute = now.get(Calendar.MINUTE);
        String timeStr = "今天" + hour + "点" + minute + "分";
        timeTxt.setText(timeStr);
        
        timeBtn = (LinearLayout)findViewById(R.id.yhqbespoke_timebtn);
        
        // 已登陆布局
        loginLayout = (LinearLayout)findViewById(R.id.yhqbespoke_loginlayout);
        // 未登陆布局
        noLoginLayout1 = (LinearLayout)findViewById(R.id.yhqbespoke_nologinlayout1);
        noLoginLayout2 = (LinearLayout)findViewById(R.id.yhqbespoke_nologinlayout2);
        
        yzmBtn = (MyTextView)findViewById(R.id.yhqbespoke_yzmbtn);
        phoneEdit = (EditText)findViewById(R.id.yhqbespoke_phone_edit);
        yzmEdit = (EditText)findViewById(R.id.yhqbespoke_yzm_edit);
        nameEdit = (MyEditText)findViewById(R.id.yhqbespoke_name_edit);
        manLayout = (LinearLayout)findViewById(R.id.yhqbespoke_man);
        womenLayout = (LinearLayout)findViewById(R.id.yhqbespoke_women);
        manImg = (ImageView)findViewById(R.id.yhqbespoke_manimg);
        womenImg = (ImageView)findViewById(R.id.yhqbespoke_womenimg);
        manTxt = (MyTextView)findViewById(R.id.yhqbespoke_mantxt);
        womenTxt = (MyTextView)findViewById(R.id.yhqbespoke_womentxt);
        
        manLayout.setOnClickListener(new SelectMaleClickListener(this));
        womenLayout.setOnClickListener(new SelectFemaleClickListener(this));

        // 判断用户是否已经登陆
        final String mobile = UserSession.getInstance().getMobile();
        final String userName = UserSession.getInstance().getUserName();
        // A null or empty mobile in the session counts as logged out, so the name, phone and code
        // inputs are shown; otherwise the session's phone and name are shown as plain text.
        if (mobile == null || "".equals(mobile)) {	// 未登陆
        	noLoginLayout1.setVisibility(View.VISIBLE);
        	noLoginLayout2.setVisibility(View.VISIBLE);
        	loginLayout.setVisibility(View.GONE);
        }
        else {
        	noLoginLayout1.setVisibility(View.GONE);
        	noLoginLayout2.setVisibility(View.GONE);
        	loginLayout.setVisibility(View.VISIBLE);
        	
        	phoneTxt.setText(mobile);
        	nameTxt.setText(userName);
        }
        
        // 地点浮窗相关操作
        final View layout = LayoutInflater.from(context).inflate(
                R.layout.sub_listpop, null);
        suggestList = (ListView) layout.findViewById(R.id.sub_listpop_listview);
        suggestList.setDividerHeight(0);
        suggestLeftTxt = (MyTextView) layout.findViewById(R.id.sub_listpop_lefttxt);
        suggestAdapter = new SearchResultAdapter(context, searchResults);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnItemClickListener(new AddressItemClickListener(this));
        suggestPopup = new PopupWindow(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Not focusable, so the building name input keeps focus and the keyboard while suggestions
        // are showing; touches still reach the list for item clicks, and outside touches do not
        // dismiss it.
        suggestPopup.setFocusable(false);
        suggestPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        suggestPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        suggestPopup.setTouchable(true);
        suggestPopup.setOutsideTouchable(false);
        
        // 提交提示框浮窗相关操作
        final View tipView = inflateView(context, R.layout.bespoketjview);
        tipBg = (LinearLayout) tipView.findViewById(R.id.bestjview_bg);
        // Only the background view is made 60% opaque, dimming the screen behind the tip without
        // fading the tip's own content.
        tipBg.setAlpha(0.6f);
        
        tipLayout = (LinearLayout) tipView.findViewById(R.id.bestjview_layout);
		LayoutParams lp = (LayoutParams) tipLayout.getLayoutParams();
		// The tip box is the screen width less 60dp, with height kept at a 260:356 ratio. For a
		// 1080 px screen at density 3, width is 1080 - 180 = 900 and height is 900 * 356 / 260 =
		// 1232 after integer division.
		int width = MyApplication.screenWidth - DensityUtil.dpToPx(context, 60.0F);
		lp.height = width * 356 / 260;
		tipLayout.setLayoutParams(lp);
        
        tipOkBtn = (MyTextView) tipView.findViewById(R.id.bestjview_okbtn);
        tipOkBtn.setOnClickListener(new DismissAndRefreshClickListener(this));
        tipPopup = new PopupWindow(tipView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        tipPopup.setOutsideTouchable(false);
        tipPopup.setFocusable(true);
        tipPopup.setBackgroundDrawable(null);
        
        // 时间选择浮层相关操作
        final View timeLayout = LayoutInflater.from(context).inflate(R.layout.spoke_timepoplay, null);
        // Full screen width and a third of the screen height; the fourth argument makes the popup
        // focusable, and outside touches are enabled.
        timePopup = new PopupWindow(timeLayout, MyApplication.screenWidth,
        		MyApplication.screenHeight / 3, true);
        timePopup.setTouchable(true);
        timePopup.setOutsideTouchable(true);
        dateWheel = (WheelView) timeLayout.findViewById(R.id.id_date);
        hourWheel = (WheelView) timeLayout.findViewById(R.id.id_hour);
        minuteWheel = (WheelView) timeLayout.findViewById(R.id.id_minute);
        timeOkTxt = (TextView) timeLayout.findViewById(R.id.tv_ok);
        timeCancelTxt = (TextView) timeLayout.findViewById(R.id.tv_quxiao);
        dateWheel.addChangingListener(this);
        hourWheel.addChangingListener(this);
        minuteWheel.addChangingListener(this);
        timeOkTxt.setOnClickListener(new TodayTimeConfirmClickListener(this));
        timeCancelTxt.setOnClickListener(new DismissPopupClickListener(this));
        // Only the date wheel gets its adapter here; saveDate installs the hour adapter and
        // saveHour installs the minute adapter, so after these calls all three wheels have
        // contents and the selected strings are set.
        dateWheel.setViewAdapter(new ArrayWheelAdapter(context,
                                dayNames));
        dateWheel.initWheel();
        hourWheel.initWheel();
        minuteWheel.initWheel();
        saveDate();
        saveHour();
        
        // 请求发送验证码
        yzmBtn.setOnClickListener(new PhoneVerifyClickListener(this));

        // 监听用户对房产小区名输入
        lpNameEdit.addTextChangedListener(new YhqBespokeTextWatcher(this));
        
        // 点击用车时间按钮，弹出时间浮层
        timeBtn.setOnClickListener(new PopupShowClickListener(this));
        
    }

    // 校验楼盘名称是否已填写
    boolean checkLpName(String lpName, View view) {
        boolean filled;
        if (lpName != null && !"".equals(lpName)) {
            filled = true;
        } else {
            ToastUtil.showConfirmDialog(context, view, "请填写楼盘名称！", null);
            filled = false;
        }
        return filled;
    }

    // 提交优惠券预约申请
    void submitApply(String arriveDate, String name, String mobile, String verifyCode, View view) {
        // uid always comes from the session, while name, mobile and code come from the caller. The
        // response goes to SubmitResponseCallback along with mobile, name and view, and a progress
        // dialog is shown during the request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUserId());
        params.put("hid", hid);
        params.put("cid", cid);
        params.put("arriveDate", arriveDate);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("c_verification", verifyCode);
        HttpManager.getInstance(context, "sendQuan")
                .sendJsonRequest("http://app.carbooking.example/specialCarApply!saveCouponApply.json", params,
                new SubmitResponseCallback(this, mobile, name, view), createProgressDialog());
    }

    /**
     * Sets the flag back so another code request can begin.
     */
    void resetSmsSendable() {
        smsSendable = true;
    }

    // 开始验证码倒计时，并在后台请求验证码
    void startSmsCountDown(String mobile) {
        // The flag is cleared before the timer starts. The code request runs on a new thread
        // because getSmsCode makes a blocking HTTP call, which Android does not allow on the main
        // thread.
        smsSendable = false;
        smsTimer = null;
        smsTimer = new SendCodeCountDownTimer(this);
        smsTimer.start();
        new Thread(new PhoneCheckRunnable(this, mobile)).start();
    }

    // 根据输入的地址搜索楼盘
    void searchBuilding(String keyword) {
        // A null keyword sends nothing, but an empty string is still sent. The request asks for
        // page 1 with five rows, filtered by address and by the name of the current city.
        if (keyword != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("P_pageNumber", "1");
            params.put("P_pagesize", "5");
            params.put("Q_address", keyword);
            params.put("Q_city", MyApplication.currentCity.getName());
            HttpManager.getInstance(context, "searchactivity")
                    .sendStringRequest("http://app.carbooking.example/search!list.json", params,
                    new SmsRequestCallback(this, keyword), null);
        }
    }

    // 解析楼盘搜索结果，并在输入框下方显示
    void showSearchResult(String json, String keyword) throws JSONException {
        // Expects an object with a "data" array and throws JSONException if it is missing. Missing
        // item fields become empty strings through optString, and each record stores the keyword
        // it was found with.
        JSONArray dataArray = new JSONObject(json).getJSONArray("data");
        searchResults.clear();
        for (int index = 0; index < dataArray.length(); index++) {
            JSONObject item = dataArray.getJSONObject(index);
            AddressRecord record = new AddressRecord();
            record.id = item.optString("id");
            record.name = item.optString("marketingName");
            record.address = item.optString("address");
            record.keyword = keyword;
            searchResults.add(record);
        }
        // An empty result still shows one row: a placeholder with no id and an empty keyword that
        // says no building was found.
        if (searchResults.size() == 0) {
            AddressRecord emptyRecord = new AddressRecord();
            emptyRecord.name = "没有找到相关楼盘";
            emptyRecord.keyword = "";
            searchResults.add(emptyRecord);
        }
        suggestAdapter.notifyDataSetChanged();
        String input = lpNameEdit.getText().toString();
        // The popup opens only while the input is non-empty, so a reply that arrives after the
        // user cleared the field does not reopen the suggestions.
        if (suggestPopup != null && input != null && !"".equals(input)) {
            suggestPopup.showAsDropDown(lpNameEdit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops ticking after the activity is gone, and dismisses each
        // popup so no window stays attached to a destroyed activity.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        if (suggestPopup != null) {
            suggestPopup.dismiss();
        }
        if (timePopup != null) {
        	timePopup.dismiss();
        }
        if (tipPopup != null) {
        	tipPopup.dismiss();
        }
    }

    /**
     * Changing the day rebuilds the hour wheel and resets its position, and through saveHour does
     * the same to the minutes. Picking "明天" therefore also resets the hour and minute to the reset
     * position.
     */
    private void saveDate() {
        selectedDate = dayNames[dateWheel.getCurrentItem()];
        hourWheel.setViewAdapter(new ArrayWheelAdapter(this,
                                hourNames));
        hourWheel.resetCurrentItem();
        saveHour();
    }

    /**
     * Reads the hour at the current index, then rebuilds and resets the minute wheel so the minute
     * always matches the newly chosen hour.
     */
    private void saveHour() {
        selectedHour = hourNames[hourWheel.getCurrentItem()];
        minuteWheel.setViewAdapter(new ArrayWheelAdapter(this,
                                minuteNames));
        minuteWheel.resetCurrentItem();
        saveMinute();
    }

    private void saveMinute() {
        selectedMinute = minuteNames[minuteWheel.getCurrentItem()];
    }

    @Override
    public final void onChanged(WheelView wheel) {
        if (wheel == dateWheel) {
            saveDate();
        } else if (wheel == hourWheel) {
            saveHour();
        } else if (wheel == minuteWheel) {
            saveMinute();
        }
    }
    
    /**
     * Blocking, so it is called off the main thread. It returns the response body on status 200
     * and an empty string otherwise. Every failure, whether a non-200 status or an exception,
     * posts NetworkErrorRunnable to the main thread through handler. The mobile is appended to the
     * URL as is.
     */
    String getSmsCode(String mobile) {
    	String requestUrl = "http://app.carbooking.example/sms!smsCode.json?mobile=" + mobile;
    	
    	// 要返回的结果串
    	String result = "";
    	try {
    		HttpGet httpRequest = new HttpGet(requestUrl);
    		HttpClient httpClient = new DefaultHttpClient();
    		HttpResponse response = httpClient.execute(httpRequest);
    		if (response.getStatusLine().getStatusCode() == 200) {
    			result = EntityUtils.toString(response.getEntity());
			}
    		else {
    			handler.post(new NetworkErrorRunnable(this));
    		}
    		httpClient.getConnectionManager().shutdown();
		}
    	catch (ClientProtocolException e) {
			e.printStackTrace();
			handler.post(new NetworkErrorRunnable(this));
		}
    	catch (IOException e) {
			e.printStackTrace();
			handler.post(new NetworkErrorRunnable(this));
		}
    	return result;
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and leaves through finishSlideTop; other keys go to the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	finishSlideTop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
