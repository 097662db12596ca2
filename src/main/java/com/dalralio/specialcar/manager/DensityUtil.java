/*
 * Two small helpers: a dp-to-pixel conversion and a check on the format of a mobile number.
 */
package com.dalralio.specialcar.manager;

import android.content.Context;

public final class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.25 gives
		// 22.5 + 0.5 = 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1, and nothing else.
	 */
	public static boolean isMobileNumber(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}
}
