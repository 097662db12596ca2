/*
 * Builds a full-screen popup from a layout with a translucent background, a message and two
 * buttons, and shows it centred over a given view. Callers set the message, button texts, mode and
 * listeners on the instance. Button clicks go through CancelClickListener and
 * ConfirmClickListener. These read the package-private popupWindow and listener fields, run the
 * matching callback if one is set, and then dismiss the popup. The window takes focus, and touches
 * outside it do not close it.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalralio.specialcar.R;
import com.dalralio.specialcar.manager.DensityUtil;

public final class ConfirmDialog {
	
	// 黑色透明
	private LinearLayout background ;
	// 消息内容
	private TextView messageView ;
	// 按钮
	private Button cancelButton ;
	private Button confirmButton ;
	// 上下文
	private Context context ;
	
    /**
     * Package-private so the two click listener classes can dismiss it after running their
     * callback.
     */
    PopupWindow popupWindow ;
	 
	CancelListener cancelListener;
	
	ConfirmListener confirmListener ;
	/**
	 * Only these two values change the layout in setMode; any other value leaves the buttons
	 * untouched.
	 */
	public final int MODE_SINGLE = 1 ;
	public final int MODE_DOUBLE = 2 ;

	public ConfirmDialog(Context context) {
		 
		this.confirmListener  = null ;
		 
		this.context = context ;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.mydialogs , null);
		
		this.background = (LinearLayout) view.findViewById(R.id.mydialogs_bg);
		background.setAlpha(0.4f) ;
		
		this.messageView = (TextView) view.findViewById(R.id.my51dialog_txtview);
		this.cancelButton = (Button)view.findViewById(R.id.my51dialog_btn1);
		this.confirmButton = (Button)view.findViewById(R.id.my51dialog_btn2);
		
		// MATCH_PARENT in both directions makes the popup fill its window, so the translucent
		// background covers everything behind the dialog.
		this.popupWindow = new PopupWindow(view , LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// 点击pop以外区域不隐藏
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.setFocusable(true);
		
		cancelButton.setOnClickListener(new CancelClickListener(this));
	
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

	}

	public final void setMode(int mode)
	{
		// Guards against the layout lacking either button id, in which case the mode is not
		// applied.
		if (this.cancelButton==null||this.confirmButton==null) return ;
		switch (mode)
		{
			case MODE_DOUBLE:
				this.cancelButton.setVisibility(View.VISIBLE);
				
				// The casts assume each button sits directly inside a LinearLayout; any other
				// parent throws ClassCastException here.
				LinearLayout.LayoutParams  lp1 = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
				// Outer margins are 12dp and inner margins 6dp each, so the gap between the two
				// buttons is also 12dp.
				lp1.leftMargin=DensityUtil.dpToPx(context, 12.0f);
				lp1.rightMargin=DensityUtil.dpToPx(context, 6.0f);
				this.cancelButton.setLayoutParams(lp1) ;
				LinearLayout.LayoutParams  lp2 = (LinearLayout.LayoutParams) this.confirmButton.getLayoutParams();
				lp2.width=LinearLayout.LayoutParams.MATCH_PARENT;
				lp2.leftMargin=DensityUtil.dpToPx(context, 6.0f);
				lp2.rightMargin=DensityUtil.dpToPx(context, 12.0f);
				this.confirmButton.setLayoutParams(lp2) ;
				break;
			case MODE_SINGLE:
				this.cancelButton.setVisibility(View.GONE);
				LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams) this.confirmButton.getLayoutParams();
				// With cancel GONE, the confirm button alone is inset 48dp from each side; its
				// width is not changed here.
				lp.leftMargin=DensityUtil.dpToPx(context, 48.0f);
				lp.rightMargin=DensityUtil.dpToPx(context, 48.0f);
				this.confirmButton.setLayoutParams(lp) ;
				break;
		}
	}
	
	// 按钮名称
	public final void setButtonTexts(String cancelText , String confirmText) {
		// A null text falls back to a fixed default label, while an empty string is applied as
		// given.
		if (cancelText != null) {
			this.cancelButton.setText(cancelText);
		} else {
			this.cancelButton.setText("取消");
		}
		
		if (confirmText != null) {
			this.confirmButton.setText(confirmText);
		} else {
			this.confirmButton.setText("确定");
		}
	}
	
	public final void setMessage(String message)
	{
		this.messageView.setText(message);
	}
	
	public final void setTransparentBackground()
	{
		// Gives the window a background drawable with no bitmap, replacing whatever background it
		// had.
		if (this.popupWindow != null) this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	

    // 居中显示
    public final void show(View view) {
        if (this.popupWindow != null) {
            // The view only supplies the window to show in, so it must already be attached to a
            // window.
            this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
    /**
     * Passing null clears the callback; the click listener calls it before the popup is dismissed.
     */
    public final void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener ;
    }
	public final void setCancelListener(CancelListener listener) {
		this.cancelListener = listener ;
	}
    public static interface ConfirmListener {
        public abstract void onConfirm() ;
    }
	public static interface CancelListener {
		public abstract void onCancel() ;
	}

}
