package com.dalralio.specialcar.activity;

import android.content.Intent;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On code {@code 200} opens {@link ZCBespokeActivity} for
 * {@link HouseDetailInfoActivity#selectedCar} with a bottom-in/top-out
 * transition and clears the selection; otherwise shows the server's
 * {@code message} in a dialog.
 */
final class BespokeCallback implements HttpManager.StringCallback {
	final HouseDetailInfoActivity houseDetail;

	BespokeCallback(HouseDetailInfoActivity houseDetail) {
		this.houseDetail = houseDetail;
	}

	@Override
	public final void onSuccess(String responseText) {
		try {
			JSONObject resultJson = new JSONObject(responseText);
			String errMsg = resultJson.optString("message");
			// Only code 200 opens the booking; any other code, including a missing one that reads
			// as 0, shows the message.
			if (resultJson.optInt("code") == 200) {
				Intent intent = new Intent(houseDetail.context, ZCBespokeActivity.class);
				// Relies on selectedCar being set: HouseInfoLoadedHandler sets it and
				// HouseDetailReceiver checks it before checkQualification.
				intent.putExtra("spokeyhinfo", houseDetail.selectedCar.subsidyInfo);
				intent.putExtra("spokestatu", houseDetail.selectedCar.carTypeIs02);
				intent.putExtra("spokeid", houseDetail.selectedCar.id);
				intent.putExtra("housename", houseDetail.houseName);
				intent.putExtra("houseid", houseDetail.houseId);
				intent.putExtra("show", false);
				houseDetail.startActivity(intent);
				// Must follow startActivity so the bottom-in/top-out animation applies to this
				// transition.
				houseDetail.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
				HouseDetailInfoActivity.setNeedRefresh(houseDetail);
				// Cleared so a later broadcast to HouseDetailReceiver does not book the same car
				// again.
				houseDetail.selectedCar = null;
			} else {
				ToastUtil.showConfirmDialog(houseDetail.context, houseDetail.applyBtn, errMsg, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showShortToast(houseDetail.context, "网络太差啦，稍后再试~");
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showShortToast(houseDetail.context, "网络太差啦，稍后再试~");
	}
}
