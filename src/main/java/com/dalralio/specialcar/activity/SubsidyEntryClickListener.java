/*
 * Entry button on the subsidy request screen. A logged-in user goes to the subsidy form with an
 * upward slide. Anyone else starts the WxApiManager login instead.
 */
package com.dalralio.specialcar.activity;

import android.content.Intent;
import android.view.View;

import com.dalralio.specialcar.model.UserSession;
import com.dalralio.specialcar.wechat.WxApiManager;

final class SubsidyEntryClickListener implements View.OnClickListener {
    final RequestSubsidyActivity activity;

    SubsidyEntryClickListener(RequestSubsidyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this.activity.context, SubsidyActivity.class);
            this.activity.startActivitySlideUp(intent);
            return;
        }
        // This branch only starts the login. The click itself does not open the form.
        WxApiManager.getInstance().login(this.activity.context);
    }
}
