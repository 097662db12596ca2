/*
 * Holds the texts a WheelView shows. The array is kept, not copied, so later changes to it appear
 * on the wheel's next draw.
 */
package com.dalralio.specialcar.wheelview;

import android.content.Context;

/**
 * The items of a wheel, given as an array of texts.
 */
public class ArrayWheelAdapter {

	private final String[] items;

	/**
	 * @param context unused: the wheel draws the texts itself
	 */
	public ArrayWheelAdapter(Context context, String[] items) {
		this.items = items;
	}

	int getItemsCount() {
		return items.length;
	}

	String getItemText(int index) {
		return items[index];
	}
}
