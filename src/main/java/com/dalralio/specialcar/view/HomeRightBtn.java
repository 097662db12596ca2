/*
 * A header button built from an inflated layout with a text and an icon. setButtonText sets the
 * text. While pressed, both children dim to 35% alpha together, and UP or CANCEL restores both.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralio.specialcar.R;

public class HomeRightBtn extends LinearLayout {
	/**
	 * Every constructor stores the context before calling initView, because initView inflates the
	 * layout from this field.
	 */
	private Context context;
	private TextView textView;
	private ImageView iconView;

	public HomeRightBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public HomeRightBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public HomeRightBtn(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.homerightbtn, null);
		textView = (TextView) view.findViewById(R.id.homeright_btn);
		iconView = (ImageView) view.findViewById(R.id.homeright_img);
		// Added with MATCH_PARENT both ways, so the inflated layout fills the button. The layout
		// was inflated with a null root.
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	public final void setButtonText(String text)
	{
		textView.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			textView.setAlpha(0.35f);
			iconView.setAlpha(0.35f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			textView.setAlpha(1f);
			iconView.setAlpha(1f);
		}
		// Later UP or CANCEL events arrive only when super returns true, which happens for a
		// clickable or long-clickable view. Otherwise both children stay dimmed.
		return super.onTouchEvent(event);
	}
}
