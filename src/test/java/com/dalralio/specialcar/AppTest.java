/*
 * Base class for the app tests. The stub server starts once per test class; each test begins with
 * a reset server, waits for the app's start-up sign-in to answer, and ends by dropping the app's
 * singletons. waitFor is how tests meet the server's answers: it keeps running the main looper
 * until a condition holds or ten seconds pass. sent and texts read what the app has broadcast and
 * shown.
 */
package com.dalralio.specialcar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ImageLoader;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.manager.PrefsStore;
import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.wechat.WxApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the stub server with its seed data, the app started as Android starts it
 * (MyApplication from the manifest, whose start-up sign-in has answered), waiting for the server's
 * answers, and reading a screen's texts. The seeded WeChat user is u1 (unionid union-wxdemo). The
 * JDK's own TLS serves the https hosts (Robolectric's Conscrypt can't stand beside it in one JVM).
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@Before
	public void startApp() throws InterruptedException {
		StubServer.reset();
		// Either broadcast ends the start-up sign-in; waiting here keeps its answer from arriving
		// in the middle of a test.
		waitFor(() -> sent("com.dalralio.wxc.fail") || sent("com.dalralio.wxc.success"));
	}

	/**
	 * The app's singletons outlive a test's Application under Robolectric, and so would answers
	 * still queued for the ended test's looper: give the next test fresh ones.
	 */
	@After
	public void stopApp() {
		HttpManager.instance = null;
		MyApplication.imageLoader = new ImageLoader();
		ReflectionHelpers.setStaticField(PrefsStore.class, "instance", null);
		UserSession.getInstance().reset();
		// Back to 0, so a test that left a login pending does not make the next WeChat response be
		// read as a login.
		WxApiManager.pendingAction = 0;
	}

	/** Signs in silently as the seeded WeChat user, as the app does at start with a saved login. */
	protected static void signIn() throws InterruptedException {
		WxApiManager.getInstance().fetchUserByUnionId(RuntimeEnvironment.getApplication(), "union-wxdemo");
		waitFor(() -> UserSession.getInstance().isLoggedIn());
	}

	/** Runs the main looper until the condition holds; the answers come from the server's threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time: ten seconds, checked every 20 ms. Idling before each
		// check runs the callbacks the server's threads have posted, and the loop ends by failing
		// the test.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		fail("timed out");
	}

	/** Whether the app has sent a broadcast with this action. */
	public static boolean sent(String action) {
		// Looks at every broadcast the application has sent so far, matching on the action alone,
		// so an earlier one still counts.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** The texts of the shown text views under view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// A hidden view yields nothing, its children included. An empty text is skipped, and
		// buttons count because they are text views. A layout holding a shown "a", an empty text
		// and a gone "b" gives "a\n".
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
