/*
 * A back button built from an inflated layout that holds one image. setIconResource swaps the
 * image. The image dims to 35% alpha while pressed and returns to full alpha on UP or CANCEL.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalralio.specialcar.R;

public class BackImgBtn extends LinearLayout {
	private ImageView imageView;

	public BackImgBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BackImgBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BackImgBtn(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated with a null root and then added with MATCH_PARENT in both
		// directions, so it fills this button.
		View view = inflater.inflate(R.layout.backimgbtnview, null);
		imageView = (ImageView) view.findViewById(R.id.backimgbtn_img);
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public final void setIconResource(int resid) {
		imageView.setImageResource(resid);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only DOWN, UP and CANCEL change the alpha; other actions leave it as it is.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			imageView.setAlpha(0.35f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			imageView.setAlpha(1f);
		}
		// View.onTouchEvent returns true only for a clickable or long-clickable view. Otherwise no
		// later UP or CANCEL reaches this method, and the image stays at 0.35 alpha.
		return super.onTouchEvent(event);
	}
}
