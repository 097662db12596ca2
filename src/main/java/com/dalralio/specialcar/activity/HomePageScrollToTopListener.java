/*
 * Animates listView back to row 0 on click; it starts no refresh, unlike HomePageScrollRunnable.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

final class HomePageScrollToTopListener implements View.OnClickListener {
    HomePageScrollToTopListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.listView.smoothScrollToPosition(0);
    }

    final HomePageActivity activity;
}
