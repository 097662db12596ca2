package com.dalralio.specialcar.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.dalralio.specialcar.model.AddressRecord;

final class SubsidyItemClickListener implements AdapterView.OnItemClickListener {
    final SubsidyActivity activity;

    SubsidyItemClickListener(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Hiding the keyboard throws when nothing has focus, and that exception is ignored.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        try {
            inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        // Suppress the search that setText would otherwise trigger.
        this.activity.searchEnabled = false;
        // Only the city of the picked record is copied into the name field.
        this.activity.lpNameEdit.setText(((AddressRecord) this.activity.houseList.get(i)).city);
        // The popup may never have been created.
        if (this.activity.listPopup != null) {
            this.activity.listPopup.dismiss();
        }
    }
}
