package com.dalralio.specialcar.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class YhqBespokeTextWatcher implements TextWatcher {
    final YHQBespokeActivity activity;

    YhqBespokeTextWatcher(YHQBespokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.activity.valid) {
            String obj = this.activity.lpNameEdit.getText().toString();
            // Emptying the field closes the suggestion popup instead of starting a search.
            if (obj == null || "".equals(obj)) {
                if (this.activity.suggestPopup != null) {
                    this.activity.suggestPopup.dismiss();
                }
            } else {
                // The left label is set to a fixed city before every search.
                this.activity.suggestLeftTxt.setText("上海");
                this.activity.searchBuilding(obj);
            }
            return;
        }
        // A suppressed change skips only one search.
        this.activity.valid = true;
    }
}
