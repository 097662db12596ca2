package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.model.ContactRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AreaCallback implements HttpManager.StringCallback {
	
	final HomePageActivity activity;
	
	AreaCallback(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray jsonArray = obj.getJSONArray("data");
			// Rebuilds the sub-items so that index 0 is always a selected "不限" entry with an empty
			// remark, followed by one entry per data element.
			activity.popupThirdItems.clear();

			ContactRecord a = new ContactRecord();
			a.key = "不限";
			a.selected = true;
			a.remark = "";

			activity.popupThirdItems.add(a);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dObj = jsonArray.getJSONObject(i);
				ContactRecord b = new ContactRecord();
				b.key = dObj.optString("name");
				b.value = dObj.optString("value");
				// ConfirmFilterClickListener sends remark as subwayFilter.
				b.remark = dObj.optString("remark");
				b.selected = false;

				activity.popupThirdItems.add(b);
			}
			activity.popupThirdAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure() {
	}
}
