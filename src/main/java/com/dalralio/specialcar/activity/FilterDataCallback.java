/*
 * Handles the reply to the filter-data request. District, price, layout, subway-line and
 * business-type lists are parsed from the reply's data object into the activity's item lists, and
 * a fixed status list is added. Afterwards the list is always loaded with the current page and
 * filters. A parse failure clears codeListLoaded, and any lists rebuilt before the failing key
 * keep their new contents.
 */
package com.dalralio.specialcar.activity;

import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.model.ContactRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds six filter lists, each led by a selected "不限" entry with an empty value, so index 0
 * always means no filter.
 */
final class FilterDataCallback implements HttpManager.StringCallback {
	
	final HomePageActivity activity;
	
	FilterDataCallback(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			// The reply must be an object that holds a data object; if it doesn't, nothing is
			// rebuilt and codeListLoaded is set to false.
			JSONObject data = obj.getJSONObject("data");
			
			// getJSONArray throws JSONException when the key is missing, which jumps to the catch
			// and skips every later list.
			JSONArray jsonArray = data.getJSONArray("listcity");
			// Clearing before refilling drops the old entries and their selected flags, so after a
			// reload index 0 is the only selected entry.
			activity.districtItems.clear();

			ContactRecord a = new ContactRecord();
			a.key = "不限";
			a.value = "";
			a.selected = true;

			activity.districtItems.add(a);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dObj = jsonArray.getJSONObject(i);
				ContactRecord b = new ContactRecord();
				// optString gives an empty string for a missing field, so an entry is still added,
				// with blank text.
				b.key = dObj.optString("name");
				b.value = dObj.optString("value");

				activity.districtItems.add(b);
			}

			jsonArray = data.getJSONArray("listprice");
			activity.priceItems.clear();

			a = new ContactRecord();
			a.key = "不限";
			a.value = "";
			a.selected = true;

			activity.priceItems.add(a);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dObj = jsonArray.getJSONObject(i);
				ContactRecord b = new ContactRecord();
				b.key = dObj.optString("name");
				b.value = dObj.optString("value");
				b.remark = dObj.optString("remark");

				activity.priceItems.add(b);
			}

			jsonArray = data.getJSONArray("listhousetype");
			activity.layoutItems.clear();

			a = new ContactRecord();
			a.key = "不限";
			a.value = "";
			a.selected = true;

			activity.layoutItems.add(a);

			// A code other than ONE to FIVE still adds an entry, with key and value left unset.
			for (int i = 0; i < jsonArray.length(); i++) {
				String typeStr = jsonArray.getString(i);
				ContactRecord b = new ContactRecord();
				// The display key can differ from the value; for example, "FIVE" gives the key
				// "5室及以上" but the value "5室".
				if ("ONE".equals(typeStr)) {
					b.key = "1室";
					b.value = "1室";
				} else if ("TWO".equals(typeStr)) {
					b.key = "2室";
					b.value = "2室";
				} else if ("THREE".equals(typeStr)) {
					b.key = "3室";
					b.value = "3室";
				} else if ("FOUR".equals(typeStr)) {
					b.key = "4室";
					b.value = "4室";
				} else if ("FIVE".equals(typeStr)) {
					b.key = "5室及以上";
					b.value = "5室";
				}

				activity.layoutItems.add(b);
			}

			jsonArray = data.getJSONArray("listsubway");
			activity.lineItems.clear();

			a = new ContactRecord();
			a.key = "不限";
			a.value = "";
			a.selected = true;

			activity.lineItems.add(a);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dObj = jsonArray.getJSONObject(i);
				ContactRecord b = new ContactRecord();
				// Line entries keep the id and send remark as their value.
				b.id = dObj.optString("id");
				b.key = dObj.optString("name");
				b.value = dObj.optString("remark");

				activity.lineItems.add(b);
			}

			jsonArray = data.getJSONArray("listbusiness");
			activity.typeItems.clear();

			a = new ContactRecord();
			a.key = "不限";
			a.value = "";
			a.selected = true;

			activity.typeItems.add(a);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dObj = jsonArray.getJSONObject(i);
				ContactRecord b = new ContactRecord();
				b.key = dObj.optString("name");
				b.value = dObj.optString("value");

				activity.typeItems.add(b);
			}

			// The reply has no status key, so the five entries are fixed here, in the order 01,
			// 04, 02, 05, 03 rather than by code.
			activity.statusItems.clear();

			a = new ContactRecord();
			a.key = "不限";
			a.value = "";
			a.selected = true;

			activity.statusItems.add(a);

			// The bound 5 must match the number of cases, because an index with no case would add
			// an entry with no key or value.
			for (int i = 0; i < 5; i++) {
				ContactRecord b = new ContactRecord();
				switch (i) {
				case 0:
					b.key = "待售";
					b.value = "01";
					break;
				case 1:
					b.key = "热销";
					b.value = "04";
					break;
				case 2:
					b.key = "在售";
					b.value = "02";
					break;
				case 3:
					b.key = "尾盘";
					b.value = "05";
					break;
				case 4:
					b.key = "售罄";
					b.value = "03";
				}

				activity.statusItems.add(b);
			}

			// codeListLoaded becomes true only after every list parsed; while it is false,
			// pull-down calls requestCodeList instead of loading the list.
			HomePageActivity.markFirst(activity);
			activity.codeListLoaded = true;

		} catch (JSONException e) {
			e.printStackTrace();
			activity.codeListLoaded = false;
		}

		// This call sits after the try and catch, so the list loads whether or not parsing
		// succeeded.
		activity.loadData(MyApplication.currentCity.getCityId(), activity.currentPage,
				activity.districtFilter, activity.priceFilter,
				activity.layoutFilter, activity.subwayFilter,
				activity.typeFilter, activity.statusFilter, true);
	}

	@Override
	public final void onFailure() {
		// A failure still loads the list; clearing codeListLoaded makes the next pull-down retry
		// the filter data.
		activity.codeListLoaded = false;
		activity.loadData(MyApplication.currentCity.getCityId(), activity.currentPage,
				activity.districtFilter, activity.priceFilter, activity.layoutFilter,
				activity.subwayFilter, activity.typeFilter, activity.statusFilter, true);
	}
}
