/*
 * Builds the list screen in code with pull-down refresh on, pull-up dragging off and scroll-to-end
 * loading on, then starts a refresh at once. ListRefreshListener and ListItemClickListener receive
 * this activity. A LoadDataTask fills dataList after a delay and then closes whichever of the
 * refresh or the load is open.
 */
package com.dalralio.specialcar.pullview;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample screen: a list that refreshes when pulled down and loads 20 more rows, up to 100, when
 * scrolled to its end.
 */
public class PullRefreshListViewActivity extends Activity {

	List<String> dataList = new ArrayList<String>();
	/**
	 * Tells the next LoadDataTask to replace the rows (true) or to append to them (false).
	 */
	boolean isPullDown;

	private PullToRefreshListView pullListView;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pullListView = new PullToRefreshListView(this);
		// Pull-up dragging stays off, so the next page comes only from scrolling to the end.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		setContentView(pullListView);

		ListView listView = pullListView.getRefreshableView();
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		pullListView.setOnRefreshListener(new ListRefreshListener(this));
		pullListView.startRefresh();
	}

	/**
	 * Waits a moment as a network load would, then replaces (pull-down) or extends the rows.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// For example, with 40 rows and isPullDown false, rows "Item 41" to "Item 60" are
			// added. Once the list reaches 100 rows, setHasMoreData(false) stops further loads.
			if (isPullDown) {
				dataList.clear();
			}
			int start = dataList.size();
			for (int i = 1; i <= 20; i++) {
				dataList.add("Item " + (start + i));
			}
			adapter.notifyDataSetChanged();
			pullListView.setHasMoreData(dataList.size() < 100);
			// Both completions are called, and each acts only if its side is REFRESHING, so one
			// task serves both kinds of load.
			pullListView.onPullDownRefreshComplete();
			pullListView.onPullUpRefreshComplete();
			pullListView.setLastUpdatedLabel(DateFormat.format("MM-dd HH:mm",
					System.currentTimeMillis()));
		}
	}
}
