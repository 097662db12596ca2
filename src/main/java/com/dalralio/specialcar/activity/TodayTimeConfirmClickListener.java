/*
 * Confirms the picked time from the time popup. For any day but 今天 it writes the date, hour and
 * minute strings into timeText; for 今天 it first rejects times not later than the current clock.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import java.util.Calendar;

import com.dalralio.specialcar.manager.ToastUtil;

/**
 * 今天时间确认监听
 */
final class TodayTimeConfirmClickListener implements View.OnClickListener {
	final YHQBespokeActivity activity;

	TodayTimeConfirmClickListener(final YHQBespokeActivity boundActivity) {
		activity = boundActivity;
	}

	@Override
	public final void onClick(final View sourceView) {
		if ("今天".equals(activity.selectedDate)) {
			try {
				// Only the first two characters are parsed; a value starting 08 gives hour 8.
				int chooseHour = Integer.parseInt(activity.selectedHour.substring(0, 2));
				Calendar calendar = Calendar.getInstance();
				int chooseMinute = Integer.parseInt(activity.selectedMinute.substring(0, 2));

				// At 14:30, hour 13 is rejected, 14 needs minute 31 or later, and 15 is accepted
				// whatever the minute.
				if (chooseHour < calendar.get(Calendar.HOUR_OF_DAY)) {
					ToastUtil.showShortToast(activity.getApplicationContext(), "不能早于当前时间！");
				} else if (chooseHour == calendar.get(Calendar.HOUR_OF_DAY)) {
					if (chooseMinute > calendar.get(Calendar.MINUTE)) {
						activity.timeTxt.setText(activity.selectedDate + activity.selectedHour + activity.selectedMinute);
					} else {
						ToastUtil.showShortToast(activity.getApplicationContext(), "不能早于当前时间！");
					}
				} else {
					activity.timeTxt.setText(activity.selectedDate + activity.selectedHour + activity.selectedMinute);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The popup closes on every 今天 path, including a rejection or a parse failure, which
			// leaves timeText as it was.
			activity.timePopup.dismiss();
		} else {
			activity.timeTxt.setText(activity.selectedDate + activity.selectedHour + activity.selectedMinute);
			activity.timePopup.dismiss();
		}
	}
}
