/*
 * Fills GiftDetailActivity with a gift's name, description and image, parsed from a flat JSON
 * reply. An unparseable reply and a failed request both show the escaped network-error toast.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.manager.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class GiftDetailRequestCallback implements HttpManager.StringCallback {
	final GiftDetailActivity activity;

	GiftDetailRequestCallback(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String giftId = jsonObject.optString("id");
			String giftName = jsonObject.optString("name");
			String giftDesc = jsonObject.optString("description");
			String imageUrl = "http://img01.giftimages.example/images/gift/" + giftId
					+ ".jpg";
			// A JSON null description can come back from optString as the text "null", and is
			// blanked.
			if (giftDesc == null || "null".equals(giftDesc)) {
				giftDesc = "";
			}
			activity.nameView.setText(giftName);
			activity.otherInfoView.setText(giftDesc);
			// Mode 1 is set just before the gift image request, so it applies to that load; the
			// booking gift page uses mode 2.
			MyApplication.imageLoader.setImageMode(1);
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
