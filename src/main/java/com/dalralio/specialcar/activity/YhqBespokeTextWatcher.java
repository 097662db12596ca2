/*
 * Watches the name field on YHQBespokeActivity. An emptied field closes the suggestion popup, and
 * any other text sets the popup's left label and calls searchBuilding. When searchEnabled is
 * false, the edit is skipped and the flag is set back, so only one change goes unsearched.
 */
package com.dalralio.specialcar.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class YhqBespokeTextWatcher implements TextWatcher {
    final YHQBespokeActivity activity;

    YhqBespokeTextWatcher(YHQBespokeActivity activity) {
        this.activity = activity;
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
                if (this.activity.suggestPopup != null) {
                    this.activity.suggestPopup.dismiss();
                }
            } else {
                this.activity.suggestLeftTxt.setText("上海");
                // searchBuilding runs on every non-empty edit, with no delay between keystrokes.
                this.activity.searchBuilding(input);
            }
            return;
        }
        // A suppressed change skips only one search.
        this.activity.searchEnabled = true;
    }
}
