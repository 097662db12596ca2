/*
 * Switches MinePjActivity's review toggle to the good side: commentType becomes true, the left
 * half gets a white background and highlight colours, the right half turns grey.
 * MinePjSubmitClickListener reads that flag to pick its default text.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;

/**
 * Picks the 好评 (good-review) side of {@link MinePjActivity}'s
 * comment-type toggle.  Does nothing if already on the good side.
 */
final class GoodOptionClickListener implements View.OnClickListener {
	final MinePjActivity minePj;

	GoodOptionClickListener(MinePjActivity minePj) {
		this.minePj = minePj;
	}

	@Override
	public final void onClick(View view) {
		// Only acts when switching from the bad side, so a repeated tap changes nothing.
		if (!minePj.commentType) {
			minePj.commentType = true;
			minePj.leftLayout.setBackgroundColor(minePj.getResources().getColor(R.color.white));
			minePj.leftImg.setImageResource(R.drawable.goodicon);
			minePj.leftText.setTextColor(minePj.getResources().getColor(R.color.zcmaincheng));
			minePj.rightLayout.setBackgroundColor(minePj.getResources().getColor(R.color.zcminepjhuibg));
			minePj.rightImg.setImageResource(R.drawable.loseicon);
			minePj.rightText.setTextColor(minePj.getResources().getColor(R.color.zcminepjhuitxt));
			minePj.commentEdit.setHint("给我们点鼓励吧~");
		}
	}
}
