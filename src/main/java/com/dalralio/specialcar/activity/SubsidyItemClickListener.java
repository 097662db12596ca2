/*
 * Handles a tap on a search suggestion. It hides the keyboard, copies the picked record's name
 * into the name field without starting a new search, and closes the list. The position indexes
 * houseList directly, so the popup must list houseList in the same order.
 */
package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

final class SubsidyItemClickListener implements AdapterView.OnItemClickListener {
    final SubsidyActivity activity;

    SubsidyItemClickListener(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus can return null when no view has focus. The empty catch makes hiding
            // the keyboard best-effort.
            inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        // Suppress the search that setText would otherwise trigger.
        this.activity.searchEnabled = false;
        // Only the name of the picked record is copied into the name field.
        this.activity.lpNameEdit.setText(this.activity.houseList.get(position).name);
        // The popup is closed here and not by the watcher, because the watcher skips this one
        // edit.
        if (this.activity.listPopup != null) {
            this.activity.listPopup.dismiss();
        }
    }
}
