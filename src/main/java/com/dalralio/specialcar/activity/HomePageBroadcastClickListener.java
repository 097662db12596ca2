/*
 * On click, sends a broadcast with a fixed action string from HomePageActivity. A receiver must
 * register for that exact action to react to it.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;

final class HomePageBroadcastClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        activity.sendBroadcast(new Intent("com.dalralio.homepage.kaifashangbtn"));
    }

    HomePageBroadcastClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    final HomePageActivity activity;
}
