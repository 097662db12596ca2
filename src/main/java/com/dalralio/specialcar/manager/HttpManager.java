/*
 * Holds one Volley RequestQueue for the process. sendStringRequest appends params to the URL and
 * sends a GET; sendJsonRequest posts them as a form through FormPostRequest. Both show the
 * optional LoadingDialog, tag the request and set its retry policy, and their listener pairs
 * dismiss the dialog before they call the callback.
 */
package com.dalralio.specialcar.manager;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalralio.specialcar.view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class HttpManager {

	private String tag = "http_request_tag";
	private WeakReference<Context> contextRef;
	private RequestQueue requestQueue;
	public static HttpManager instance;

	private HttpManager(Context context, String tag) {
		contextRef = new WeakReference<Context>(context);
		this.tag = tag;
		// The queue is built from the first call's context. contextRef is not read again after
		// this.
		requestQueue = Volley.newRequestQueue(contextRef.get());
		requestQueue.start();
	}

	/**
	 * Only the first call's context and tag take effect, so every request carries that first tag.
	 */
	public static HttpManager getInstance(Context context, String tag) {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null) {
					instance = new HttpManager(context, tag);
				}
			}
		}
		return instance;
	}

	public final void sendStringRequest(String url, final Map<String, String> params, final StringCallback callback, LoadingDialog dialog) {
		if (dialog != null) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.d("URL", buildUrl(url, params));
		StringRequest strRequest = new StringRequest(Request.Method.GET, buildUrl(url, params), new StringSuccessListener(this, dialog, callback), new StringErrorListener(
				this, dialog, callback));
		strRequest.setTag(tag);
		// The first timeout is 5000 ms. Volley retries DEFAULT_MAX_RETRIES times and multiplies
		// the timeout by the backoff factor on each retry.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(strRequest);
	}

	public final void sendJsonRequest(String url, final Map<String, String> params, final JsonCallback callback, LoadingDialog dialog) {
		if (dialog != null) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.d(tag, url);
		System.out.println(params);
		StringRequest strRequest = new FormPostRequest(this, url, new JsonSuccessListener(this, dialog, callback), new JsonErrorListener(this, dialog, callback), params);
		strRequest.setTag(tag);
		strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(strRequest);
	}
	
	/**
	 * For example, url "a/b" with {k="v w"} gives "a/b?k=v+w", and "a/b?x=1" gives
	 * "a/b?x=1&k=v+w". Values are form-encoded as UTF-8 in the map's iteration order. A null map
	 * returns the url unchanged, while an empty map still appends a bare "?" or "&".
	 */
	private static String buildUrl(String url, Map<String, String> params) {
		String fullUrl = "";
		if (params != null) {
			List<NameValuePair> prs = new LinkedList<>();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				prs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			String paramsString = URLEncodedUtils.format(prs, "UTF-8");
			if (url.indexOf("?") == -1) {
				fullUrl = url + "?" + paramsString;
			} else {
				fullUrl = url + "&" + paramsString;
			}
		} else {
			fullUrl = url;
		}
		return fullUrl;
	}

	/**
	 * Used by sendStringRequest. onFailure receives no error details.
	 */
	public interface StringCallback {
		public void onSuccess(String response);

		public void onFailure();
	}

	public interface JsonCallback {
		public void onSuccess(String response);

		public void onFailure();
	}
}
