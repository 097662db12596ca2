/*
 * Sets up process-wide state when the application starts: the image cache, the session, the crash
 * handler, an agent SDK, WxApiManager, the screen size, and the current city read from PrefsStore.
 * exitApplication clears the session, asks AppManager to close all screens, and ends the process.
 */
package com.dalralio.specialcar.manager;

import android.app.Application;
import android.content.Context;

import com.dalralio.specialcar.model.TextHolder;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.wechat.WxApiManager;
import com.testin.agent.TestinAgent;

public class MyApplication extends Application{

	private Context appContext;
	private Thread.UncaughtExceptionHandler crashHandler;
	
	public static boolean exiting = true;
	public static ImageLoader imageLoader;
	public static int screenWidth;
	public static int screenHeight;
	public static TextHolder currentCity;
	
	static {
		imageLoader = new ImageLoader();
		screenWidth = 0;
		screenHeight = 0;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		imageLoader.initCache(appContext);
		UserSession.getInstance();
		if (crashHandler == null) {
			crashHandler = CrashHandler.getInstance(this);
		}
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", null);
		WxApiManager.getInstance().register(getApplicationContext());
		currentCity = new TextHolder();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// 当前城市：PrefsStore 中没有时为上海
		PrefsStore.getInstance(appContext);
		currentCity.setName("".equals(PrefsStore.getCityName()) ? "上海" : PrefsStore.getCityName());
		currentCity.setCityId("".equals(PrefsStore.getCityValue()) ? "310000" : PrefsStore.getCityValue());
		// 取微信 appSecret，有保存的登录时静默登录
		String unionId = PrefsStore.getUnionId();
		// getUnionId returns null for a key that was never saved, and null is passed on as an
		// empty string.
		WxApiManager.getInstance().fetchUserByUnionId(appContext, unionId == null ? "" : unionId);
	}
	
	public static void exitApplication(Context context) {
		exiting = true;
		UserSession.getInstance().setLoggedIn(false);
		UserSession.getInstance().setUserId("");
		AppManager.getInstance();
		AppManager.exitApp(context);
		System.exit(0);
	}
}
