/*
 * Behaves exactly as a ScrollView; both constructors only pass their arguments on, and the second
 * is the one used when the view is inflated from layout XML.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view inside a pull-to-refresh layout.
 */
public class RefreshableScrollView extends ScrollView {

	public RefreshableScrollView(Context context) {
		super(context);
	}

	public RefreshableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
