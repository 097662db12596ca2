package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.dalralio.specialcar.model.AddressRecord;

/**
 * 地址项点击监听
 */
final class AddressItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final YHQBespokeActivity activity;

	AddressItemClickListener(final YHQBespokeActivity boundActivity) {
		activity = boundActivity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View itemView, final int itemPosition, final long itemId) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		} // 隐藏软键盘
		// valid is cleared on every pick, even when the pick fills nothing.
		activity.valid = false;

		// itemPosition indexes searchResults directly, so that list must match the adapter's rows.
		final String selectedCity = ((AddressRecord) activity.searchResults.get(itemPosition)).city;
		// Empty cities and the "没有找到相关楼盘" placeholder clear the field. hid is only updated for a
		// real match, so a placeholder pick keeps the previous hid.
		if (selectedCity != null && !"".equals(selectedCity) && !"没有找到相关楼盘".equals(selectedCity)) {
			activity.lpNameEdit.setText(selectedCity);
			activity.hid = ((AddressRecord) activity.searchResults.get(itemPosition)).id;
		} else {
			activity.lpNameEdit.setText("");
		}
		if (activity.suggestPopup != null) {
			activity.suggestPopup.dismiss();
		}
	}
}
