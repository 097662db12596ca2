/*
 * Confirms the time chosen in the ZC form's picker. Dates other than 今天 are written straight into
 * timeText; for 今天 the hour and minute must be later than now, and the popup closes either way.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import java.util.Calendar;

import com.dalralio.specialcar.manager.ToastUtil;

/**
 * 今天时间确认监听
 */
final class ZCTodayTimeConfirmClickListener implements View.OnClickListener {
    final ZCBespokeActivity activity;

    ZCTodayTimeConfirmClickListener(final ZCBespokeActivity boundActivity) {
        activity = boundActivity;
    }

    @Override
    public final void onClick(final View sourceView) {
        if ("今天".equals(activity.selectedDate)) {
            int chooseHour;
            try {
                // selectedHour and selectedMinute must begin with two digits; "08..." parses to 8. A
                // non-numeric prefix is logged and leaves timeText unchanged.
                chooseHour = Integer.parseInt(activity.selectedHour.substring(0, 2));
                Calendar calendar = Calendar.getInstance();
                int chooseMinute = Integer.parseInt(activity.selectedMinute.substring(0, 2));

                // With the clock at 09:15, hour 08 is refused and 09 with minute 15 is refused
                // because the minute must be strictly greater; 09 with 16, and 10 with any minute,
                // are written.
                if (chooseHour < calendar.get(Calendar.HOUR_OF_DAY)) {
                    ToastUtil.showShortToast(activity.getApplicationContext(), "不能早于当前时间！");
                } else if (chooseHour == calendar.get(Calendar.HOUR_OF_DAY)) {
                    if (chooseMinute > calendar.get(Calendar.MINUTE)) {
                        activity.timeText.setText(activity.selectedDate + activity.selectedHour + activity.selectedMinute);
                    } else {
                        ToastUtil.showShortToast(activity.getApplicationContext(), "不能早于当前时间！");
                    }
                } else {
                    activity.timeText.setText(activity.selectedDate + activity.selectedHour + activity.selectedMinute);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Dismissal sits outside the try, so a refused time or an unparsable field still
            // closes the picker without changing timeText.
            activity.timePopup.dismiss();
        } else {
            // Other dates skip the clock check entirely.
            activity.timeText.setText(activity.selectedDate + activity.selectedHour + activity.selectedMinute);
            activity.timePopup.dismiss();
        }
    }
}
