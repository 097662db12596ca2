/*
 * Keeps login and location values in one private SharedPreferences file. getInstance must run
 * before any static setter or getter, because they read the static prefs and the instance's key
 * fields and otherwise throw NullPointerException. Each setter opens an editor and commits on its
 * own. clearUserData resets every key in a single commit.
 */
package com.dalralio.specialcar.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class PrefsStore {

	/**
	 * Each key is prefName plus a suffix, so renaming prefName changes the file and every key, and
	 * saved values are no longer found.
	 */
	private final String prefName = "My51Fun_Sharex0x1";
	private final String keyUid = prefName + "myuid";
	private final String keyAutoLogin = prefName + "autologin";
	private final String keyUnionId = prefName + "unionid";
	private final String keyHeadPath = prefName + "myheadpath";
	private final String keyNickname = prefName+ "nickname";
	private final String keyMemberName = prefName + "MYMemberName";
	private final String keyPhone = prefName + "myphone";
	private final String keyHomepageList = prefName + "homepagelist";
	private final String keyCityName = prefName + "cityname";
	private final String keyCityValue = prefName + "cityvalue";
	private final String keyLatitude = prefName + "latitude";
	private final String keyLongitude = prefName + "longitude";
	private WeakReference<Context> contextRef = null;
	private static PrefsStore instance;
	private static SharedPreferences.Editor editor;
	private static SharedPreferences prefs;
	
	private PrefsStore(Context context) {
		contextRef = new WeakReference<Context>(context);
		// Only the first context is used to open the file; the weak reference is not read again.
		prefs = contextRef.get().getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}
	
	public static PrefsStore getInstance(Context context) {
		if (instance == null) {
			synchronized (PrefsStore.class) {
				if (instance == null) {
					instance = new PrefsStore(context);
				}
			}
		}
		return instance;
	}
	
	public static void setUid(String uid) {
		 editor = prefs.edit();
		 editor.putString(instance.keyUid, uid);
		 // commit() writes on the calling thread before it returns, so a later read sees the new
		 // value.
		 editor.commit();
	}
	
	public static String getUid() {
		return prefs.getString(instance.keyUid, "");
	}
	
	public static void setNickname(String nickname) {
		 editor = prefs.edit();
		 editor.putString(instance.keyNickname, nickname);
		 editor.commit();
	}

	public static String getNickname() {
		return prefs.getString(instance.keyNickname, "");
	}
	
	public static void setUnionId(String unionId) {
		 editor = prefs.edit();
		 editor.putString(instance.keyUnionId, unionId);
		 editor.commit();
	}

	public static String getUnionId() {
		// This returns null when the key was never set, unlike most getters here, and an empty
		// string after clearUserData.
		return prefs.getString(instance.keyUnionId, null);
	}
	
	public static void setCityName(String cityName) {
		 editor = prefs.edit();
		 editor.putString(instance.keyCityName, cityName);
		 editor.commit();
	}

	public static String getCityName() {
		return prefs.getString(instance.keyCityName, "");
	}
	
	public static void setCityValue(String cityValue) {
		 editor = prefs.edit();
		 editor.putString(instance.keyCityValue, cityValue);
		 editor.commit();
	}

	public static String getCityValue() {
		return prefs.getString(instance.keyCityValue, "");
	}
	
	public static void setHeadPath(String headPath) {
		 editor = prefs.edit();
		 editor.putString(instance.keyHeadPath, headPath);
		 editor.commit();
	}
	
	public static String getHeadPath() {
		// Returns null when never set and an empty string after clearUserData.
		return prefs.getString(instance.keyHeadPath, null);
	}
	
	public static void setPhone(String phone) {
		 editor = prefs.edit();
		 editor.putString(instance.keyPhone, phone);
		 editor.commit();
	}
	
	public static String getPhone() {
		return prefs.getString(instance.keyPhone, "");
	}
	
	public static void setAutoLogin() {
		 editor = prefs.edit();
        editor.putBoolean(instance.keyAutoLogin, true);
        editor.commit();
	}
	
	public static boolean isAutoLogin() {
		return prefs.getBoolean(instance.keyAutoLogin, false);
	}
	
	public static void clearUserData() {
		 editor = prefs.edit();
		 editor.putString(instance.keyUid, "");
		 editor.putBoolean(instance.keyAutoLogin, false);
		 // Putting null for a string removes the key, so it reads back as the getter's default.
		 editor.putString(instance.keyMemberName, null);
		 // With the city cleared, MyApplication falls back to its default city on the next start.
		 editor.putString(instance.keyCityName, "");
		 editor.putString(instance.keyCityValue, "");
		 editor.putString(instance.keyLatitude, null);
		 editor.putString(instance.keyNickname, "");
		 editor.putString(instance.keyLongitude, null);
		 editor.putString(instance.keyUnionId, "");
		 editor.putString(instance.keyHeadPath, "");
		 editor.putString(instance.keyHomepageList, null);
		 editor.putString(instance.keyPhone, "");
		 editor.commit();
	}
}
