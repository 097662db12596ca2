package com.dalralio.specialcar.view;

import android.text.Editable;
import android.text.TextWatcher;

final class MaxLengthWatcher implements TextWatcher
{
    final MyEditText editText; // 编辑控件
	private int textLength;
	int cursorEnd;

	MaxLengthWatcher(MyEditText myEditText) {
	    this.editText = myEditText ;
	    this.textLength = 0 ;
	    this.cursorEnd = 0 ;
	}
	
	@Override
	public final void onTextChanged(CharSequence s , int start ,int before , int count)
	{
		// Overwritten below with the final length, which is the value afterTextChanged compares.
		textLength = before+count ;
		
		String oldText = this.editText.getText().toString() ;
		// The text is rewritten only when filterForbiddenChars changes it. If this watcher is attached, setText
		// calls it again, and the equality check stops the repeat once it returns its input
		// unchanged.
		String newText = this.editText.filterForbiddenChars(oldText) ;
		if (!oldText.equals(newText)) {
			this.editText.setText(newText) ;
		}
 
        // The cursor moves to the end after every change, including edits made mid-text.
        this.editText.setSelection(this.editText.length()) ;
		textLength = editText.length();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,int after)
	{ 
		
	}

	@Override
	public final void afterTextChanged(Editable s) 
	{
		// 超出最大长度时删除多余部分
		if (textLength > editText.maxLength) {
			// The cursor sits at the end, so this trims to maxLength, e.g. maxLength 10 and length
			// 13 removes characters 10 to 12.
			this.cursorEnd = this.editText.getSelectionEnd();
			s.delete(editText.maxLength, cursorEnd);

		}
		 
	}
}
