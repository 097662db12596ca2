/*
 * Parses a booking reply that holds a specialCarApply object and a gift object, then fills the
 * GiftBespokeActivity views with the user, arrival date, destination and gift. A missing required
 * object raises JSONException, which shows the escaped network-error toast instead. A failed
 * request shows the same toast.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.manager.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class GiftBespokeRequestCallback implements HttpManager.StringCallback {
	final GiftBespokeActivity activity;

	GiftBespokeRequestCallback(GiftBespokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getJSONObject throws on a missing key, so specialCarApply, specialCar, house, zUser
			// and gift are all required. The optString fields fall back to an empty string.
			JSONObject specialCarApply = jsonObject
					.getJSONObject("specialCarApply");
			JSONObject specialCar = specialCarApply
					.getJSONObject("specialCar");
			JSONObject house = specialCar.getJSONObject("house");
			String marketingName = house.optString("marketingName");
			JSONObject user = specialCarApply.getJSONObject("zUser");
			String mobile = user.optString("mobile");
			String realName = user.optString("name");
			String headImg = user.optString("headImgUrl");
			String arriveDate = specialCarApply.optString("predictArriveDate");
			JSONObject gift = jsonObject.getJSONObject("gift");
			String giftId = gift.optString("id");
			String giftName = gift.optString("name");
			String giftDesc = gift.optString("description");
			// When the description key holds JSON null, optString can return the text "null", so
			// that text is replaced with an empty description.
			if (giftDesc == null || "null".equals(giftDesc)) {
				giftDesc = "";
			}
			// The gift image path is built from the gift id, so id 12 gives a path ending in
			// gift/12.jpg.
			String imageUrl = "http://img01.giftimages.example/images/gift/" + giftId
					+ ".jpg";
			activity.userInfoView.setText(realName + " " + mobile);
			activity.yyTimeView.setText(arriveDate);
			activity.destinationView.setText(marketingName);
			activity.nameView.setText(giftName);
			activity.otherInfoView.setText(giftDesc);
			MyApplication.imageLoader.displayImage(headImg, activity.headImg);
			// The default image and mode 2 are set between the two displayImage calls, so they are
			// in effect for the gift image request.
			MyApplication.imageLoader.setDefaultImage(R.drawable.yuyueli_bg);
			MyApplication.imageLoader.setImageMode(2);
			MyApplication.imageLoader.displayImage(imageUrl, activity.imgView);
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showLongToast(activity.context,
					"\u7f51\u7edc\u592a\u5dee\u5566\uff0c\u7a0d\u540e\u518d\u8bd5~");
		}
	}

	@Override
	public final void onFailure() {
		ToastUtil.showLongToast(activity.context,
				"\u7f51\u7edc\u592a\u5dee\u5566\uff0c\u7a0d\u540e\u518d\u8bd5~");
	}
}
