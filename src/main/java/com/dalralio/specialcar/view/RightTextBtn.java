/*
 * A text button built from an inflated layout. null or empty text falls back to a fixed default
 * label. The text dims to 35% alpha while pressed and returns to full alpha on UP or CANCEL.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralio.specialcar.R;

public class RightTextBtn extends LinearLayout {
	private Context context;
	private TextView textView;

	public RightTextBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor sets the context before initView, which inflates the layout from it.
		this.context = context;
		initView();
	}

	public RightTextBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public RightTextBtn(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.righttextbtn, null);
		textView = (TextView) view.findViewById(R.id.righttext_btn);
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	public final void setButtonText(String text)
	{
		// null and "" both show the fixed default label. Other text, including whitespace alone,
		// is shown unchanged.
		if (text == null || "".equals(text)) {
			textView.setText("取消");
		} else {
			textView.setText(text);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			textView.setAlpha(0.35f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			textView.setAlpha(1f);
		}
		// super returns true only for a clickable or long-clickable view. Otherwise UP never
		// reaches this method, and the text stays dimmed.
		return super.onTouchEvent(event);
	}
}
