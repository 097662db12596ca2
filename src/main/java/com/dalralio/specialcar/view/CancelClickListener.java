/*
 * Handles the confirm dialog's cancel button: runs the registered cancel callback, if any, then
 * dismisses the dialog's popup window.
 */
package com.dalralio.specialcar.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final ConfirmDialog owner ;

	CancelClickListener(ConfirmDialog owner) {
		 
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.owner.cancelListener != null) this.owner.cancelListener.onCancel() ;
		if (this.owner.popupWindow != null) this.owner.popupWindow.dismiss() ;
	}

}
