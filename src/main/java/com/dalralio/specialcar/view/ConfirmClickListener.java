/*
 * Handles the confirm dialog's confirm button: runs the registered confirm callback, if any, then
 * dismisses the dialog's popup window.
 */
package com.dalralio.specialcar.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	 
	final ConfirmDialog owner ;
	 
	
	ConfirmClickListener(ConfirmDialog owner)
	{ 
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		if (this.owner.confirmListener != null) this.owner.confirmListener.onConfirm() ;
		if (this.owner.popupWindow != null) this.owner.popupWindow.dismiss() ;
	} 

}
