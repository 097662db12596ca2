/*
 * Broadcasts the tapped house's houseId and houseName under a fixed action. Row 0 of the list is
 * not a house, so taps on it are dropped.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HomePageHouseItemClickListener implements AdapterView.OnItemClickListener {
	HomePageHouseItemClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /** 第 0 项不是房源，实际索引需要减一 */
        if (position > 0) {
            Intent intent = new Intent("com.dalralio.homepage.onitemclick");
            // Shifts past row 0: position 3 reads houseList index 2.
            int index = position - 1;
            intent.putExtra("houseId", activity.houseList.get(index).houseId);
            intent.putExtra("houseName", activity.houseList.get(index).name);
            activity.sendBroadcast(intent);
        }
    }

    final HomePageActivity activity;
}
