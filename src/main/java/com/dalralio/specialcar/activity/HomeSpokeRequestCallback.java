/*
 * Handles a booking reply for HomeActivity. Code 200 opens ZCBespokeActivity with the selected
 * item's details as extras, and any other code shows the reply's message in a confirm dialog. A
 * parse error or failed request shows the escaped short toast.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class HomeSpokeRequestCallback implements HttpManager.StringCallback {
	final HomeActivity activity;

	HomeSpokeRequestCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String message = jsonObject.optString("message");
			if (jsonObject.optInt("code") == 200) {
				// selectedBespoke must be set before the reply arrives. If it is null, a code 200
				// reply does nothing.
				if (activity.selectedBespoke != null) {
					Intent intent = new Intent(activity.context, ZCBespokeActivity.class);
					intent.putExtra("spokeyhinfo",
							activity.selectedBespoke.subsidyInfo);
					intent.putExtra("spokestatu", activity.selectedBespoke.carTypeIs02);
					intent.putExtra("spokeid", activity.selectedBespoke.carId);
					intent.putExtra("housename", activity.selectedBespoke.name);
					intent.putExtra("houseid", activity.selectedBespoke.houseId);
					intent.putExtra("show", activity.selectedBespoke.hasDescription);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
					// Cleared after launch, so a repeated reply cannot open the page again for the
					// same selection.
					activity.selectedBespoke = null;
				}
			} else {
				ToastUtil.showConfirmDialog(activity.context, activity.homePageLayout, message, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showShortToast(activity.context, "\u7f51\u7edc\u592a\u5dee\u5566\uff0c\u7a0d\u540e\u518d\u8bd5~");
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showShortToast(activity.context, "\u7f51\u7edc\u592a\u5dee\u5566\uff0c\u7a0d\u540e\u518d\u8bd5~");
	}

}
