/*
 * Search screen that sends a keyword with the current city to the search endpoint, asking for page
 * 1 with at most 5 results. search hands the keyword on to SearchResponseCallback together with
 * the activity. parseSearchResult takes a response body and that keyword, replaces every entry of
 * resultItems, tags each record with the keyword, and notifies the adapter.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.adapter.SearchResultAdapter;
import com.dalralio.specialcar.model.AddressRecord;
import com.dalralio.specialcar.manager.BaseActivity;
import com.dalralio.specialcar.manager.HttpManager;
import com.dalralio.specialcar.manager.MyApplication;
import com.dalralio.specialcar.view.BackImgBtn;
import com.dalralio.specialcar.view.MyEditText;
import com.dalralio.specialcar.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 房源搜索页
 * 
 */
public class HomeSearchActivity extends BaseActivity {
	/**
	 * Activity alias passed to the adapter and HttpManager.
	 */
	Context context = this;

	private BackImgBtn backBtn;
	MyEditText searchEdit;
	ImageView delImg;
	private ListView listView;
	MyTextView emptyText;
	SearchResultAdapter searchAdapter;
	/**
	 * Backs searchAdapter and is refilled in place by parseSearchResult, so the list object must
	 * stay the same.
	 */
	List<AddressRecord> resultItems = new ArrayList<AddressRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homesearch);
		backBtn = (BackImgBtn) findViewById(R.id.homesearch_finish);
		backBtn.setIconResource(R.drawable.finish_b);
		backBtn.setOnClickListener(new HomeSearchRefreshClickListener(this));
		// 搜索框
		searchEdit = (MyEditText) findViewById(R.id.homesearch_edit);
		delImg = (ImageView) findViewById(R.id.homesearch_delimg);

		listView = (ListView) findViewById(R.id.homesearch_listview);
		emptyText = (MyTextView) findViewById(R.id.homesearch_bgtxt);
		searchAdapter = new SearchResultAdapter(context, resultItems);
		listView.setAdapter(searchAdapter);
		// Text changes are handed to SearchTextWatcher with this activity.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		delImg.setOnClickListener(new ClearSearchClickListener(this));

		listView.setOnItemClickListener(new SearchResultItemClickListener(this));

	}

	static void search(HomeSearchActivity activity, String keyword) {
		// A null keyword sends no request; an empty string is still sent.
		if (keyword != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("P_pageNumber", "1");
			map.put("P_pagesize", "5");
			map.put("Q_address", keyword);
			map.put("Q_city", MyApplication.currentCity.getName());
			HttpManager.getInstance(activity.context, "searchactivity").sendStringRequest(
					"http://api.example/search!list.json", map,
					new SearchResponseCallback(activity, keyword), null);
		}
	}

	static void parseSearchResult(HomeSearchActivity activity, String result,
			String keyword) throws JSONException {
		// Throws when data is missing, before the clear, so the previous results stay on screen.
		JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
		// Each response replaces the old results instead of appending to them.
		activity.resultItems.clear();
		for (int index = 0; index < jsonArray.length(); index++) {
			JSONObject jsonObject = jsonArray.getJSONObject(index);
			AddressRecord record = new AddressRecord();
			record.id = jsonObject.optString("id");
			record.name = jsonObject.optString("marketingName");
			record.address = jsonObject.optString("address");
			// Each record keeps the keyword of the request that produced it.
			record.keyword = keyword;
			activity.resultItems.add(record);
		}
		activity.searchAdapter.notifyDataSetChanged();
	}

}
