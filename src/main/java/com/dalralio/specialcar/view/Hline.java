/*
 * A one-pixel-high line made of a LinearLayout that holds a single child View. No colour is set
 * here, so what shows depends on how the child or layout is styled.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class Hline extends LinearLayout {

	public Hline(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public Hline(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Hline(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		View view=new View(context);
		this.addView(view);
		// addView gives the child LinearLayout's default parameters, so the cast holds. Width
		// follows orientation: wrap_content for horizontal, match_parent for vertical. The height
		// of 1 is in raw pixels, not dp.
		LayoutParams params=(LayoutParams) view.getLayoutParams();
		params.height=1;
		view.setLayoutParams(params);
	}

}
