/*
 * Watches the name field on the subsidy form. Each edit either closes the suggestion popup when
 * the field is empty, or sets the popup title and starts a search for the text. The searchEnabled
 * flag lets one programmatic edit pass without searching, as SubsidyItemClickListener does when it
 * fills in a picked name.
 */
package com.dalralio.specialcar.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SubsidyAddressTextWatcher implements TextWatcher {
    final SubsidyActivity activity;

    SubsidyAddressTextWatcher(SubsidyActivity subsidyActivity) {
        this.activity = subsidyActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.activity.searchEnabled) {
            String input = this.activity.lpNameEdit.getText().toString();
            if (input == null || "".equals(input)) {
                if (this.activity.listPopup != null) {
                    this.activity.listPopup.dismiss();
                }
            } else {
                // The title is reset before every search, so the popup always shows this fixed
                // city label.
                this.activity.popupTitleText.setText("上海");
                SubsidyActivity.searchHouse(this.activity, input);
            }
            return;
        }
        // A suppressed change skips only one search.
        this.activity.searchEnabled = true;
    }
}
