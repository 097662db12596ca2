/*
 * Hosts the app's three bottom tabs in a TabHost and acts as a hub for in-app broadcasts from the
 * tab pages, turning most of them into the start of another activity with a slide animation.
 * Actions that need a logged-in user (reserving an item, opening the second tab) first check
 * UserSession. If there is no session, the action is remembered in pendingAction and WeChat login
 * starts, and the later success or fail broadcast decides whether the action resumes. The WeChat
 * authorization code also arrives by broadcast and is exchanged for an access token over HTTP. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dalralio.specialcar.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.model.HomeItem;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.view.LoadingDialog;
import com.dalralio.specialcar.wechat.WxApiManager;
import com.dalralio.specialcar.wechat.WxCache;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends TabActivity implements View.OnClickListener {
	TabHost tabHost;
	private TabHost.TabSpec homeTab;
	private TabHost.TabSpec imTab;
	private TabHost.TabSpec mineTab;
	
	LinearLayout homePageLayout;
	private ImageView homePageImg;
	private TextView homePageTxt;
	private LinearLayout imLayout;
	private ImageView imImg;
	private TextView imTxt;
	private LinearLayout mineLayout;
	private ImageView mineImg;
	private TextView mineTxt;
	
	Context context = this;
	/**
	 * Index of the tab whose icon and text are painted as selected: 0 homepage, 1 im, 2 mine. The
	 * click handler, highlightImTab and the deferred runnables update it together with the
	 * TabHost, and the repaint is skipped when the clicked tab already matches.
	 */
	int currentTab = 0;
	
	private HomeActionReceiver receiver;
	/**
	 * Action to resume after a WeChat login: 0 none, 1 run checkQualification for selectedBespoke,
	 * 2 open the second tab. It is set just before login starts, and both the success and the fail
	 * broadcast reset it to 0.
	 */
	private int pendingAction = 0;
	/**
	 * Created when the activity is constructed on the main thread, so the delayed runnables posted
	 * from the receiver run on the UI thread and may touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * Written by the yuyue broadcast and read by checkQualification, so it must be set before that
	 * method runs.
	 */
	HomeItem selectedBespoke = null;
	
	// 检查预约资格
	static void checkQualification(HomeActivity activity) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getInstance().getUserId());
		params.put("carId", activity.selectedBespoke.carId);

		HttpManager http = HttpManager.getInstance(activity.context, "checkyuyue");
		HomeSpokeRequestCallback callback = new HomeSpokeRequestCallback(activity);

		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		http.sendStringRequest("http://app.carservice.example/specialCarApply!checkQualification.json", params, callback, dialog);
	}
	
	/**
	 * Inner class, so it reads and writes the activity's fields directly. Each incoming action is
	 * compared by string equality against the set registered in onCreate, and an action that
	 * matches nothing is ignored.
	 */
	final class HomeActionReceiver extends BroadcastReceiver {
        final HomeActivity activity = HomeActivity.this;

        public final void onReceive(Context context, Intent i) {
        	if (i.getAction().equals("com.dalralio.homepage.item.yuyue")) {
        		// Stored before the login check so the item survives the login round trip when
        		// pendingAction becomes 1.
        		selectedBespoke = (HomeItem)i.getSerializableExtra("homespoke");
        		if (UserSession.getInstance().isLoggedIn()) {
        			checkQualification(HomeActivity.this);
        		} else {
        			pendingAction = 1;
        			// Login is started with the receiver's context argument; the outcome comes
        			// back later as a wxc.success or wxc.fail broadcast.
        			WxApiManager.getInstance().login(context);
        		}
        	} else if (i.getAction().equals("com.dalralio.homepage.searchbtn")) {
        		Intent intent = new Intent(context,HomeSearchActivity.class);
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        	} else if (i.getAction().equals("com.dalralio.homepage.kaifashangbtn")) {
        		Intent intent = new Intent(context, RequestSubsidyActivity.class);
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        	} else if (i.getAction().equals("com.dalralio.homepage.onitemclick")) {
        		Intent intent = new Intent(context,HouseDetailInfoActivity.class);
        		intent.putExtra("houseid", i.getStringExtra("houseId"));
        		intent.putExtra("housename", i.getStringExtra("houseName"));
        		intent.putExtra("isShow", false);
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        	} else if (i.getAction().equals("com.dalralio.homepage.item.ckgz")) {
        		Intent intent = new Intent(context,GuiZeShuoMingActivity.class);
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        	} else if (i.getAction().equals("com.dalralio.homemine.pingjia")) {
        		Intent intent = new Intent(context,MinePjActivity.class);
        		intent.putExtra("houseid", i.getStringExtra("houseId"));
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
        	} else if (i.getAction().equals("com.dalralio.homegl.fankui")) {
        		Intent intent = new Intent(context,FankuiActivity.class);
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
        	} else if (i.getAction().equals("com.dalralio.wxc.success")) {
        		// 待处理事件
        		switch (pendingAction) {
        		case 1:
        			// The runnable is given the receiver itself, whose activity field points back
        			// to this activity, and it runs 500 ms later through handler.
        			handler.postDelayed(new HomeRefreshRunnable(this), 500L);
        			break;
        		case 2:
        			handler.postDelayed(new HomeTabSwitchRunnable(this), 500L);
        			break;
        		}
        		
        		// Cleared whatever the value was, so a later success broadcast cannot replay an
        		// action that was already handled.
        		pendingAction = 0;
        	} else if (i.getAction().equals("com.dalralio.wxc.fail")) {
        		// 待处理事件
        		switch (pendingAction) {
        		// After a failed login for a reservation, the code returns to the first tab and
        		// repaints it as selected. A pending value of 2 needs nothing here because the
        		// TabHost was never switched, so only the flag is cleared.
        		case 1:
        			handler.postDelayed(new Runnable() {
        	            public void run() {
        	            	//切换至底部第一个页面
        	            	tabHost.setCurrentTabByTag("homepage");
        	            	homePageTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloron));
        		            imTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloroff));
        		            mineTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloroff));
        		            homePageImg.setImageResource(R.drawable.home_sy_on);
        	    			imImg.setImageResource(R.drawable.home_wl_off);
        	    			mineImg.setImageResource(R.drawable.home_wd_off);
        		            currentTab = 0;
        	    		}
        			}, 500L);
        			break;
        		}
        		
        		pendingAction = 0;
        	} else if (i.getAction().equals("com.dalralio.homemine.yyylbtn")) {
        		Intent intent = new Intent(context, GiftBespokeActivity.class);
        		intent.putExtra("id", i.getStringExtra("id"));
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        	} else if (i.getAction().equals("com.dalralio.homemine.sfjsbtn")) {
        		Intent intent = new Intent(context, GiftDetailActivity.class);
        		intent.putExtra("id", i.getStringExtra("id"));
        		intent.putExtra("headName", i.getStringExtra("headName"));
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        	} else if (i.getAction().equals("com.dalralio.homemineyhq.yybtn")) {
        		Intent intent = new Intent(context, YHQBespokeActivity.class);
        		// The incoming extra "id" is forwarded under the key "gid".
        		intent.putExtra("gid", i.getStringExtra("id"));
        		intent.putExtra("yhstr", i.getStringExtra("yhstr"));
        		startActivity(intent);
        		overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
        	} else if(i.getAction().equals("com.dalralio.wxc.sendcode")) {
        		// respCode holds the WeChat authorization code. It is sent with grant_type
        		// authorization_code to WeChat's OAuth access-token endpoint. No dialog is passed,
        		// and HomeTokenRequestCallback handles the reply.
        		String code = i.getStringExtra("respCode");

        		Map<String, String> params = new HashMap<String, String>();
        		params.put("appid", "YOUR_WX_APP_ID");
        		params.put("secret", WxCache.appSecret);
        		params.put("code", code);
        		params.put("grant_type", "authorization_code");

        		HttpManager http = HttpManager.getInstance(HomeActivity.this.context, "wxlogin");
				HomeTokenRequestCallback callback = new HomeTokenRequestCallback(HomeActivity.this);
        		http.sendStringRequest("https://api.weixin.qq.com/sns/oauth2/access_token", params, callback, null);
        	}
        }
    }
	
    /**
     * Called when the activity is first created.
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Clears the shared exiting flag each time this screen is created.
        MyApplication.exiting = false;
        
        // 注册广播
        receiver = new HomeActionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dalralio.homepage.searchbtn");
		filter.addAction("com.dalralio.homepage.item.yuyue");
		filter.addAction("com.dalralio.homepage.kaifashangbtn");
		filter.addAction("com.dalralio.homepage.onitemclick");
		filter.addAction("com.dalralio.homepage.item.ckgz");
		filter.addAction("com.dalralio.homemine.pingjia");
		filter.addAction("com.dalralio.homegl.fankui");
		filter.addAction("com.dalralio.wxc.success");
		filter.addAction("com.dalralio.wxc.fail");
		filter.addAction("com.dalralio.homemine.yyylbtn");
		filter.addAction("com.dalralio.homemine.sfjsbtn");
		filter.addAction("com.dalralio.homemineyhq.yybtn");
		filter.addAction("com.dalralio.wxc.sendcode");
		// On Android 13 and later the receiver is registered as not exported, so only broadcasts
		// from this app reach it. Older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		
        tabHost = this.getTabHost();
        
        // Tabs are added in the order that gives indices 0, 1, 2 to match currentTab. The tags
        // must match those passed to setCurrentTabByTag. The "im" tab hosts HomeMineActivity and
        // the "mine" tab hosts HomeGLActivity.
        homeTab = tabHost.newTabSpec("homepage").setIndicator("homepage");
        homeTab.setContent(new Intent(this, HomePageActivity.class));
        tabHost.addTab(homeTab);
        
        imTab = tabHost.newTabSpec("im").setIndicator("im");
        imTab.setContent(new Intent(this, HomeMineActivity.class));
        tabHost.addTab(imTab);

        mineTab = tabHost.newTabSpec("mine").setIndicator("mine");
        mineTab.setContent(new Intent(this, HomeGLActivity.class));
        tabHost.addTab(mineTab);
        
        homePageLayout = (LinearLayout)findViewById(R.id.home_page);
        imLayout = (LinearLayout)findViewById(R.id.home_im);
        mineLayout = (LinearLayout)findViewById(R.id.home_mine);
        
        homePageImg = (ImageView)findViewById(R.id.home_page_img);
        imImg = (ImageView)findViewById(R.id.home_im_img);
        mineImg = (ImageView)findViewById(R.id.home_mine_img);
        
        homePageTxt = (TextView)findViewById(R.id.home_page_txt);
        imTxt = (TextView)findViewById(R.id.home_im_txt);
        mineTxt = (TextView)findViewById(R.id.home_mine_txt);
        
        homePageLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
		imLayout.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    /**
     * Paints the second tab as selected and the other two as unselected, then records index 1. It
     * does not switch the TabHost itself, so callers must do that.
     */
    void highlightImTab() {
    	//切换至底部第二个页面
    	homePageImg.setImageResource(R.drawable.home_sy_off);
		imImg.setImageResource(R.drawable.home_wl_on);
		mineImg.setImageResource(R.drawable.home_wd_off);
		homePageTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloroff));
        imTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloron));
        mineTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloroff));
        currentTab = 1;
    }

	@Override
	public void onClick(View v) {
		// Each case switches the TabHost first and repaints only when currentTab differs. The
		// second tab is gated on login: without a session it stays put and pendingAction 2 waits
		// for the login result.
		switch(v.getId()){
		case R.id.home_page:
			tabHost.setCurrentTabByTag("homepage");
			if(currentTab!=0){
				homePageImg.setImageResource(R.drawable.home_sy_on);
				imImg.setImageResource(R.drawable.home_wl_off);
				mineImg.setImageResource(R.drawable.home_wd_off);
				homePageTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloron));
	            imTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloroff));
	            mineTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloroff));
	            currentTab=0;
			}
			break;
		case R.id.home_im:
			if (UserSession.getInstance().isLoggedIn()) {
				tabHost.setCurrentTabByTag("im");
				if(currentTab!=1)
					highlightImTab();
			} else {
				pendingAction = 2;
    			WxApiManager.getInstance().login(context);
			}
			break;
		case R.id.home_mine:
			tabHost.setCurrentTabByTag("mine");
			if(currentTab!=2){
				homePageImg.setImageResource(R.drawable.home_sy_off);
				imImg.setImageResource(R.drawable.home_wl_off);
				mineImg.setImageResource(R.drawable.home_wd_on);
				homePageTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloroff));
	            imTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloroff));
	            mineTxt.setTextColor(getResources().getColor(R.color.homepage_btcoloron));
	            currentTab=2;
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The shared image cache is saved before the receiver is removed.
		MyApplication.imageLoader.saveCache(getApplicationContext());
		// unregisterReceiver throws if the receiver is not registered; the exception is caught and
		// printed so teardown continues.
		try {
			if (receiver != null)
				unregisterReceiver(receiver);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private long lastBackPressTime = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back is consumed and needs two presses within 2000 ms to finish. For example, with
		// lastBackPressTime 0, a press at 10000 gives a gap of 10000, which is more than 2000, so
		// the toast shows and 10000 is stored. A second press at 11500 gives a gap of 1500 and
		// finishes the activity. A gap of exactly 2000 also finishes.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
