package com.dalralio.specialcar.activity;

import android.view.View;

/**
 * 关闭按钮: closes {@link MinePjActivity} with the slide-down exit.
 */
final class MinePjCloseClickListener implements View.OnClickListener {
	final MinePjActivity minePj;

	MinePjCloseClickListener(MinePjActivity minePj) {
		this.minePj = minePj;
	}

	@Override
	public final void onClick(View view) {
		// Closing logic lives in the activity; this listener only forwards the click.
		minePj.finishSlideTop();
	}
}
