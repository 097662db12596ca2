/*
 * Collects an appointment for the item whose id arrives as spokeid and is sent to the server as
 * carId, with a time picked on three wheels. A non-empty mobile in UserSession marks a logged-in
 * user. That user sees their stored name and phone and submits only uid, carId and arrival date.
 * Guests see input layouts and must pass name, phone and SMS code checks first. Sending a code
 * clears canRequestCode, starts a countdown and runs the request on a new thread, and error toasts
 * are posted back through handler. onCreate builds a time-picker popup and a full-screen popup,
 * and onDestroy cancels the timer and dismisses both.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.manager.ToastUtil;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.view.LeftTextBtn;
import com.dalralio.specialcar.view.MyEditText;
import com.dalralio.specialcar.view.MyTextView;
import com.dalralio.specialcar.view.RightTextBtn;
import com.dalralio.specialcar.wheelview.ArrayWheelAdapter;
import com.dalralio.specialcar.wheelview.OnWheelChangedListener;
import com.dalralio.specialcar.wheelview.WheelView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Registered as the change listener for all three wheels, so onChanged must tell them apart by
 * identity.
 */
public class ZCBespokeActivity extends BaseActivity implements OnWheelChangedListener {
	
	boolean maleSelected = true;
	Context context = this;
	String giftId = null;
	/**
	 * Created while the activity is constructed, so posted runnables run on that thread, the main
	 * thread, whatever thread posts them.
	 */
	private Handler handler = new Handler();
	/** 是否可以再次请求验证码 */	
	boolean canRequestCode = true;
	private boolean showDescription;
	
	private LeftTextBtn leftButton;
	private RightTextBtn rightButton;
	
	private MyTextView specialIcon;
	private MyTextView infoText;
	/** 联系人姓名 */
	private MyTextView nameText;
	/** 联系人电话 */
	private MyTextView phoneText;
	/** 预约时间 */
	MyTextView timeText;
	/** 发送验证码 */
	MyTextView yzmButton;
	private MyTextView cksmButton;
	/** 输入的电话 */
	EditText phoneEdit;
	EditText yzmEdit;
	MyEditText nameEdit;
	/** 登录布局 */
	private LinearLayout loginLayout;
	/** 未登录布局1 */
	private LinearLayout noLoginLayout1;
	/** 未登录布局2 */
	private LinearLayout noLoginLayout2;
	/** 时间布局（按钮）*/
	private LinearLayout timeButtonLayout;
	/** 男 */
	private LinearLayout manLayout;
	/** 女 */
	private LinearLayout womenLayout;
	ImageView manImage;
	ImageView womenImage;
	MyTextView manText;
	MyTextView womenText;
	
	private boolean spokeStatus;
	private String spokeInfo;
	String spokeId;
	String houseId;
	String houseName;
	CountDownTimer countDownTimer;
	
	
	PopupWindow timePopup;
	
	private TextView okText;
	private TextView cancelText;
	/** 选择今天明天或者后天 */
	private WheelView dateWheel;
	/** 选择点 */
	private WheelView hourWheel;
	/** 选择分 */
	private WheelView minuteWheel;
	
	/** 当前选择的日期（今天、明天、后天） */
	protected String selectedDate;
	/** 当前选择的小时 */
	protected String selectedHour;
	/** 当前选择的分钟 */
	protected String selectedMinute = "";
	protected String defaultText = "";
	
	/** 日期选项 */
	private String[] dayItems = {"今天", "明天", "后天"};
	/** 小时选项 */
	private String[] hourItems = {"09点", "10点", "11点", "12点", "13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点"};
	
	/** 分钟选项 */
	private String[] minuteItems = {"00分", "10分", "20分", "30分", "40分", "50分"};
	
	
	PopupWindow bestjPopup;
	private LinearLayout bestjBgLayout;
	/** 弹框布局 */
	private LinearLayout bestjLayout;
	/** 按钮 */
	private MyTextView bestjOkButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zcbespoke);
		
		// Missing boolean extras default to false, which hides specialIcon and cksmButton. Missing
		// string extras are null, so a null spokeid goes into the request map as null.
		spokeInfo = getIntent().getStringExtra("spokeyhinfo");
		spokeStatus = getIntent().getBooleanExtra("spokestatu", false);
		spokeId = getIntent().getStringExtra("spokeid");
		houseName = getIntent().getStringExtra("housename");
		showDescription = getIntent().getBooleanExtra("show", false);
		houseId = getIntent().getStringExtra("houseid");
		
		leftButton = (LeftTextBtn) findViewById(R.id.headlayout2_leftbtn);
		rightButton = (RightTextBtn) findViewById(R.id.headlayout2_rightbtn);
		leftButton.setButtonText("取消");
		rightButton.setButtonText("提交");
		leftButton.setOnClickListener(new ZCReloadClickListener(this));
		rightButton.setOnClickListener(new ZCSubmitClickListener(this));
		
		specialIcon = (MyTextView) findViewById(R.id.bespoke_zhuanicon);
		infoText = (MyTextView) findViewById(R.id.bespoke_yhinfo);
		nameText = (MyTextView) findViewById(R.id.bespoke_name_txt);
		phoneText = (MyTextView) findViewById(R.id.bespoke_phone_txt);
		timeText = (MyTextView) findViewById(R.id.bespoke_time_txt);
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// The default time shown is one hour from now, clamped to the 9 to 20 range of hourItems.
		// At 21:40 it shows hour 20 and minute 40; at 07:05 it shows hour 9 and minute 5. Minutes
		// are not rounded to the ten-minute wheel steps, and this text is not set from the wheel
		// positions.
		hour = hour + 1;
		if(hour > 20) {
			hour = 20;
		} else if(hour < 9) {
			hour = 9;
		}
		int minute = calendar.get(Calendar.MINUTE);
		timeText.setText("今天"+ hour +"点" + minute + "分");
		yzmButton = (MyTextView) findViewById(R.id.bespoke_yzmbtn);
		cksmButton = (MyTextView) findViewById(R.id.bespoke_cksmbtn);
		if(showDescription) {
			cksmButton.setVisibility(View.VISIBLE);
		} else {
			cksmButton.setVisibility(View.GONE);
		}
		
		phoneEdit = (EditText) findViewById(R.id.bespoke_phone_edit);
		yzmEdit = (EditText) findViewById(R.id.bespoke_yzm_edit);
		nameEdit = (MyEditText) findViewById(R.id.bespoke_name_edit);
		loginLayout = (LinearLayout) findViewById(R.id.bespoke_loginlayout);
		noLoginLayout1 = (LinearLayout) findViewById(R.id.bespoke_nologinlayout1);
		noLoginLayout2 = (LinearLayout) findViewById(R.id.bespoke_nologinlayout2);
		timeButtonLayout = (LinearLayout) findViewById(R.id.bespoke_timebtn);
		manLayout = (LinearLayout) findViewById(R.id.bespoke_man);
		womenLayout = (LinearLayout) findViewById(R.id.bespoke_women);
		manImage = (ImageView)findViewById(R.id.bespoke_manimg);
		womenImage = (ImageView)findViewById(R.id.bespoke_womenimg);
		manText = (MyTextView)findViewById(R.id.bespoke_mantxt);
		womenText = (MyTextView)findViewById(R.id.bespoke_womentxt);
		manLayout.setOnClickListener(new ZCSelectMaleClickListener(this));
		womenLayout.setOnClickListener(new ZCSelectFemaleClickListener(this));
		
		String phone = UserSession.getInstance().getMobile();
		// An empty or missing mobile marks a guest, so the login layout is hidden and both guest
		// layouts are shown.
		if(phone == null || "".equals(phone)) {
			loginLayout.setVisibility(View.GONE);
			noLoginLayout1.setVisibility(View.VISIBLE);
			noLoginLayout2.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			noLoginLayout1.setVisibility(View.GONE);
			noLoginLayout2.setVisibility(View.GONE);
		}
		
		if(spokeStatus) {
			specialIcon.setVisibility(View.VISIBLE);
		} else {
			specialIcon.setVisibility(View.GONE);
		}
		
		infoText.setText(spokeInfo);
		String phoneNumber = UserSession.getInstance().getMobile();
		String name = UserSession.getInstance().getUserName();
		// The name and phone labels are filled only for a logged-in user; for guests they are left
		// as they are.
		if(phoneNumber != null && !"".equals(phoneNumber)) {
			nameText.setText(name);
			phoneText.setText(phoneNumber);
		}
		
		/** 创建PopupWindow */
		View timePopupView = LayoutInflater.from(context).inflate(R.layout.spoke_timepoplay, null);
		// Takes the full screen width and one third of the screen height. The true argument makes
		// it focusable, so it holds input focus while open.
		timePopup = new PopupWindow(timePopupView, MyApplication.screenWidth, MyApplication.screenHeight / 3, true);
		timePopup.setTouchable(true);
		timePopup.setOutsideTouchable(true);
		dateWheel = (WheelView) timePopupView.findViewById(R.id.id_date);
		hourWheel = (WheelView) timePopupView.findViewById(R.id.id_hour);
		minuteWheel = (WheelView) timePopupView.findViewById(R.id.id_minute);
		okText = (TextView) timePopupView.findViewById(R.id.tv_ok);
		cancelText = (TextView) timePopupView.findViewById(R.id.tv_quxiao);
		// The activity listens to all three wheels. The date wheel gets its adapter here, while
		// the hour and minute adapters are set inside updateDay and updateHour, which also fill
		// selectedDate, selectedHour and selectedMinute.
		dateWheel.addChangingListener(this);
		hourWheel.addChangingListener(this);
		minuteWheel.addChangingListener(this);
		okText.setOnClickListener(new ZCTodayTimeConfirmClickListener(this));
		cancelText.setOnClickListener(new DismissZCPopupClickListener(this));
		dateWheel.setViewAdapter(new ArrayWheelAdapter(context, dayItems));
		dateWheel.initWheel();
		hourWheel.initWheel();
		minuteWheel.initWheel();
		updateDay();
		updateHour();
		
		View bestjView = inflateView(context, R.layout.bespoketjview);
		bestjBgLayout = (LinearLayout) bestjView.findViewById(R.id.bestjview_bg);
		// Only the backdrop layout is made 60 percent opaque.
		bestjBgLayout.setAlpha(0.6f);
		bestjLayout = (LinearLayout) bestjView.findViewById(R.id.bestjview_layout);
		RelativeLayout.LayoutParams bestjLayoutParams = (RelativeLayout.LayoutParams) bestjLayout
				.getLayoutParams();
		// Height keeps a 356:260 ratio to the width left after a 60dp margin. Multiplying before
		// dividing keeps integer precision: 900 px gives 900 * 356 / 260 = 1232 px.
		bestjLayoutParams.height = (MyApplication.screenWidth - DensityUtil.dpToPx(context,
				60.0f)) * 356 / 260;
		bestjLayout.setLayoutParams(bestjLayoutParams);
		bestjOkButton = (MyTextView) bestjView.findViewById(R.id.bestjview_okbtn);
		bestjOkButton.setOnClickListener(new OpenGiftClickListener(this));
		// Fills the window, takes focus and does not close on outside touches.
		bestjPopup = new PopupWindow(bestjView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bestjPopup.setOutsideTouchable(false);
		bestjPopup.setFocusable(true);
		bestjPopup.setBackgroundDrawable(null);
		
		yzmButton.setOnClickListener(new ZCPhoneVerifyClickListener(this));
		timeButtonLayout.setOnClickListener(new BespokePopupClickListener(this));
		cksmButton.setOnClickListener(new HouseDetailClickListener(this));
	}
	
	/** 提交预约；未登录时先校验称呼、手机号和验证码 */
	static void submitZCBespoke(ZCBespokeActivity activity, String arriveDate, String verifyCode, String mobile,
			String name, View view) {
		// A non-empty login phone decides the branch. Logged-in users skip all checks and send
		// only uid, carId and arriveDate.
		String loginPhone = UserSession.getInstance().getMobile();
		String uid = UserSession.getInstance().getUserId();
		Map<String, String> params = new HashMap<String, String>();
		if (loginPhone != null && !"".equals(loginPhone)) {
			params.put("uid", uid);
			params.put("carId", activity.spokeId);
			params.put("arriveDate", arriveDate);
		} else {
			// Guest checks run in a fixed order and stop at the first failure: name, then empty
			// mobile, then mobile format, then verification code. A failure shows a dialog
			// anchored to view and sends nothing.
			if (name == null || "".equals(name)) {
				ToastUtil.showConfirmDialog(activity.context, view, "请填写您的称呼！", null);
				return;
			}
			if (mobile == null || "".equals(mobile)) {
				ToastUtil.showConfirmDialog(activity.context, view, "手机号不能为空！", null);
				return;
			}
			if (!DensityUtil.isMobileNumber(mobile)) {
				ToastUtil.showConfirmDialog(activity.context, view, "手机号格式错误！", null);
				return;
			}
			if (verifyCode == null || "".equals(verifyCode)) {
				ToastUtil.showConfirmDialog(activity.context, view, "验证码不能为空！", null);
				return;
			}
			// A missing uid is sent as an empty string rather than left out.
			if (uid != null && !"".equals(uid)) {
				params.put("uid", uid);
			} else {
				params.put("uid", "");
			}
			params.put("name", name);
			params.put("mobile", mobile);
			params.put("carId", activity.spokeId);
			params.put("arriveDate", arriveDate);
			params.put("c_verification", verifyCode);
		}
		// source_type is added on both branches. ZCSubmitResponseCallback receives loginPhone,
		// mobile, name and view from this call, and a progress dialog is shown while the request
		// runs.
		params.put("source_type", "android");
		HttpManager.getInstance(activity.context, "spoke")
				.sendJsonRequest("http://app.carservice.example/specialCarApply!saveApply.json", params,
				new ZCSubmitResponseCallback(activity, loginPhone, mobile, name, view), activity.createProgressDialog());
	}
	
	/**
	 * Static entry point that lets other classes reach the private requestSmsCode. It blocks for
	 * the whole network call, so it must not run on the main thread.
	 */
	static String requestZCSmsCode(ZCBespokeActivity activity, String mobile) {
		return activity.requestSmsCode(mobile);
	}
	
	/**
	 * Performs a blocking GET with the mobile URL-encoded as UTF-8; String.valueOf turns a null
	 * mobile into the text null. It returns the body only on status 200 and an empty string
	 * otherwise, so callers must treat an empty result as failure.
	 */
	private String requestSmsCode(String mobile) {
		String response = "";
		try {
			String uriString = "http://app.carservice.example/sms!smsCode.json?mobile="
					+ URLEncoder.encode(String.valueOf(mobile), "UTF-8");
			HttpGet req = new HttpGet(uriString);
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(req);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				response = EntityUtils.toString(httpResponse.getEntity());
			} else {
				// The handler posts the toast to the thread that created the activity, so the
				// error display does not depend on which thread runs this request.
				handler.post(new NetworkErrorToastRunnable(this));
			}
			client.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			handler.post(new NetworkErrorToastRunnable(this));
		} catch (IOException e) {
			e.printStackTrace();
			handler.post(new NetworkErrorToastRunnable(this));
		}
		return response;
	}
	
	/**
	 * The only place in the code shown that sets canRequestCode back to true.
	 */
	static void resetZCSmsButton(ZCBespokeActivity activity) {
		activity.canRequestCode = true;
	}
	
	/** 开始倒计时，并在后台线程请求验证码 */
	static void sendZCSmsCode(ZCBespokeActivity activity, String mobile) {
		// canRequestCode is cleared first and stays false until resetZCSmsButton runs. A fresh
		// ZCSendCodeCountDownTimer then starts, and the code request runs on its own thread so the
		// screen is not blocked.
		activity.canRequestCode = false;
		activity.countDownTimer = null;
		activity.countDownTimer = new ZCSendCodeCountDownTimer(activity);
		activity.countDownTimer.start();
		new Thread(new ZCVerifyCodeRunnable(activity, mobile)).start();
	}
	
	/**
	 * Reads the minute label at the wheel's current position; position 3 gives the entry for 30
	 * minutes.
	 */
	private void updateMinute() {
		selectedMinute = minuteItems[minuteWheel.getCurrentItem()];
	}

	/**
	 * A new hour rebuilds the minute wheel and calls resetCurrentItem on it, so the minute choice
	 * does not carry over an hour change; updateMinute then copies the resulting label.
	 */
	private void updateHour() {
		selectedHour = hourItems[hourWheel.getCurrentItem()];
		minuteWheel.setViewAdapter(new ArrayWheelAdapter(this, minuteItems));
		minuteWheel.resetCurrentItem();
		updateMinute();
	}

	/**
	 * Top of the cascade: a new day rebuilds the hour wheel, and through updateHour the minute
	 * wheel, so all three selected fields are recomputed each time.
	 */
	private void updateDay() {
		selectedDate = dayItems[dateWheel.getCurrentItem()];
		hourWheel.setViewAdapter(new ArrayWheelAdapter(this, hourItems));
		hourWheel.resetCurrentItem();
		updateHour();
	}

	@Override
	public final void onChanged(WheelView wheel) {
		// Wheels are matched by reference; a change on any other wheel is ignored.
		if (wheel == dateWheel) {
			updateDay();
		} else if (wheel == hourWheel) {
			updateHour();
		} else if (wheel == minuteWheel) {
			updateMinute();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its callbacks do not reach a destroyed activity, and dismisses
		// both popups so their windows are not leaked.
		if(countDownTimer != null) {
			countDownTimer.cancel();
		}
		if(timePopup != null) {
			timePopup.dismiss();
		}
		if(bestjPopup != null) {
			bestjPopup.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is consumed here and closes the screen with finishSlideTop; every other key
		// goes to the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishSlideTop();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
