/*
 * Shadow classes registered in robolectric.properties. The three empty ones implement no methods,
 * so Robolectric runs Android's real TabActivity, TabHost and TabSpec code. NoSdkSandbox answers
 * one platform check with false, so starting a tab's activity is treated as an ordinary activity
 * start.
 */
package com.dalralio.specialcar;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric stands in for TabActivity and TabHost with shadows that never start a tab's
 * activity. These shadows take their place, so that Android's own TabHost and LocalActivityManager
 * start HomeActivity's tabs as a device does (listed in robolectric.properties).
 */
public final class TabShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Robolectric's package manager can't answer the SDK-sandbox question Android 15 asks here. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always false: no intent is treated as an SDK-sandbox activity.
			return false;
		}
	}
}
