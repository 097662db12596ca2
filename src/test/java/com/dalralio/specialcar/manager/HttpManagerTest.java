/*
 * Calls HttpManager directly against the stub server and checks that answers reach the callbacks:
 * a GET whose parameters filter the estates returned, a form POST whose body parameters select a
 * user, and a request to an unknown path that ends in onFailure. The test waits by polling the
 * answer and failed fields that the callbacks set. The last test also opens GiftDetailActivity for
 * a missing id to see the screen turn a failed request into a toast.
 */
package com.dalralio.specialcar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalralio.specialcar.AppTest;
import com.dalralio.specialcar.activity.GiftDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class HttpManagerTest extends AppTest {

	/**
	 * Filled by onSuccess; the tests poll it until it is no longer null.
	 */
	private String answer;
	private boolean failed;

	private final HttpManager.StringCallback stringCallback = new HttpManager.StringCallback() {
		public void onSuccess(String response) {
			answer = response;
		}

		public void onFailure() {
			failed = true;
		}
	};

	@Test
	public void aGetCarriesItsParametersAndTheAnswerReachesTheCallback() throws InterruptedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("P_pageNumber", "1");
		params.put("P_pagesize", "5");
		// Q_address 滨江 limits the answer to estates that match it, which is why 滨江壹号 is there and
		// 徐汇云庭 is not.
		params.put("Q_address", "滨江");
		params.put("Q_city", "上海");
		HttpManager.getInstance(RuntimeEnvironment.getApplication(), "test").sendStringRequest("http://api.example/search!list.json", params, stringCallback, null);
		waitFor(() -> answer != null);
		assertTrue(answer.contains("滨江壹号"));
		assertFalse(answer.contains("徐汇云庭"));
	}

	@Test
	public void aFormPostCarriesItsParametersInTheBody() throws InterruptedException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("unionid", "union-wxdemo");
		HttpManager.getInstance(RuntimeEnvironment.getApplication(), "test").sendJsonRequest("https://app.backend.example/user!findByUnionid.json", params, new HttpManager.JsonCallback() {
			public void onSuccess(String response) {
				answer = response;
			}

			public void onFailure() {
				failed = true;
			}
		}, null);
		waitFor(() -> answer != null);
		// The unionid in the body picks the user whose record the answer carries.
		assertTrue(answer.contains("rt-wxdemo-seed"));
	}

	@Test
	public void aFailedRequestReachesOnFailureAndTheScreenSaysSo() throws InterruptedException {
		// A GET may pass null for its parameters; this path is unknown to the server, so the
		// request fails.
		HttpManager.getInstance(RuntimeEnvironment.getApplication(), "test").sendStringRequest("http://api.example/nothing.json", null, stringCallback, null);
		waitFor(() -> failed);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class).putExtra("id", "none").putExtra("headName", "预约有礼");
		// A gift detail with id none fails its request, and the screen reports that with the
		// network toast.
		Robolectric.buildActivity(GiftDetailActivity.class, intent).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络太差啦，稍后再试~", ShadowToast.getTextOfLatestToast());
	}
}
