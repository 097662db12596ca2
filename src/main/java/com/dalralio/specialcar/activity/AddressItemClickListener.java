package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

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
		// searchEnabled is cleared on every pick, even when the pick fills nothing.
		activity.searchEnabled = false;

		// itemPosition indexes searchResults directly, so that list must match the adapter's rows.
		final String selectedName = activity.searchResults.get(itemPosition).name;
		// Empty names and the "没有找到相关楼盘" placeholder clear the field. hid is only updated for a
		// real match, so a placeholder pick keeps the previous hid.
		if (selectedName != null && !"".equals(selectedName) && !"没有找到相关楼盘".equals(selectedName)) {
			activity.lpNameEdit.setText(selectedName);
			activity.hid = activity.searchResults.get(itemPosition).id;
		} else {
			activity.lpNameEdit.setText("");
		}
		if (activity.suggestPopup != null) {
			activity.suggestPopup.dismiss();
		}
	}
}
