/*
 * Tracks open activities in one static list. Activities are added and removed through the static
 * methods, and exitApp finishes every activity still listed and then empties the list. All state
 * is static, so the object from getInstance holds none of it.
 */
package com.dalralio.specialcar.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that the app can finish them all when it exits.
 */
public final class AppManager {

	private static final List<Activity> activities = new ArrayList<Activity>();
	private static AppManager instance;

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void exitApp(Context context) {
		// Loops over a copy, so removeActivity calls made while finishing cannot disturb the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
