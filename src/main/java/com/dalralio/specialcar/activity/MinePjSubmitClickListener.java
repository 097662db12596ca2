package com.dalralio.specialcar.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 提交评价 (submit review).  Hides the soft keyboard, reads the text
 * field (blank → a default text for a good or a bad review), then hands
 * off to {@link MinePjActivity#submitComment}.
 */
final class MinePjSubmitClickListener implements View.OnClickListener {
	final MinePjActivity minePj;

	MinePjSubmitClickListener(MinePjActivity minePj) {
		this.minePj = minePj;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) minePj.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// getCurrentFocus can return null; the catch covers that and any other failure.
			imm.hideSoftInputFromWindow(minePj.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			// no focused view: nothing to hide
		}
		String inputText = minePj.commentEdit.getText().toString();
		// Blank text gets a default chosen by commentType; text of only spaces is sent as typed.
		if (inputText == null || "".equals(inputText)) {
			inputText = minePj.commentType ? "示例应用，棒棒哒~" : "弄错了使用规则，下次再试试~";
		}
		MinePjActivity.submitComment(minePj, inputText, view);
	}
}
