/*
 * An EditText that registers a MaxLengthWatcher on itself from each of its three constructors. It
 * holds a 200-character limit and a character-class pattern, and filterForbiddenChars strips that
 * pattern's characters.
 */
package com.dalralio.specialcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

public class MyEditText extends EditText {

	int maxLength = 200;
	String forbiddenPattern = "[<>%&$]";

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTextWatcher();
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextWatcher();
	}

	public MyEditText(Context context) {
		super(context);
		addTextWatcher();
	}

	// Removes every character matched by forbiddenPattern
	String filterForbiddenChars(String text) {
		// The pattern is compiled on each call, and every match is removed. For example, "a<b>%c"
		// becomes "abc". $ is literal inside the brackets.
		return Pattern.compile(forbiddenPattern).matcher(text).replaceAll("");
	}

	private void addTextWatcher() {
		this.addTextChangedListener(new MaxLengthWatcher(this));
	}

}
