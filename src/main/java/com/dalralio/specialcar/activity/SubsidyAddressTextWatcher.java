package com.dalralio.specialcar.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SubsidyAddressTextWatcher implements TextWatcher {
    final SubsidyActivity activity;

    SubsidyAddressTextWatcher(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.activity.searchEnabled) {
            String obj = this.activity.lpNameEdit.getText().toString();
            // Clearing the field closes the suggestion popup instead of starting a search.
            if (obj == null || "".equals(obj)) {
                if (this.activity.listPopup != null) {
                    this.activity.listPopup.dismiss();
                }
            } else {
                // The popup title is set to a fixed city before every search.
                this.activity.popupTitleText.setText("上海");
                SubsidyActivity.searchHouse(this.activity, obj);
            }
            return;
        }
        // A suppressed change skips only one search.
        this.activity.searchEnabled = true;
    }
}
