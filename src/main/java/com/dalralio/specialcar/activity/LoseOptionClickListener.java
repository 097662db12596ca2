/*
 * Switches MinePjActivity's review toggle to the bad side: commentType becomes false, the left
 * half turns grey, the right half gets white with the selected bad icon, and the hint asks why no
 * subsidy was received. MinePjSubmitClickListener reads the flag for its default text.
 */
package com.dalralio.specialcar.activity;

import android.view.View;

import com.dalralio.specialcar.R;

/**
 * Picks the 差评 (bad-review) side of {@link MinePjActivity}'s
 * comment-type toggle — mirror of {@link GoodOptionClickListener}.
 */
final class LoseOptionClickListener implements View.OnClickListener {
	final MinePjActivity minePj;

	LoseOptionClickListener(MinePjActivity minePj) {
		this.minePj = minePj;
	}

	@Override
	public final void onClick(View view) {
		// Only acts when switching from the good side, so a repeated tap changes nothing.
		if (minePj.commentType) {
			minePj.commentType = false;
			minePj.leftLayout.setBackgroundColor(minePj.getResources().getColor(R.color.zcminepjhuibg));
			minePj.leftImg.setImageResource(R.drawable.goodicon_f);
			minePj.leftText.setTextColor(minePj.getResources().getColor(R.color.zcminepjhuitxt));
			minePj.rightLayout.setBackgroundColor(minePj.getResources().getColor(R.color.white));
			minePj.rightImg.setImageResource(R.drawable.loseicon_s);
			minePj.rightText.setTextColor(minePj.getResources().getColor(R.color.zcmain9e));
			minePj.commentEdit.setHint("您未拿到补贴的原因");
		}
	}
}
