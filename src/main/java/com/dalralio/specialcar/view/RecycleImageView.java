package com.dalralio.specialcar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that recycles the bitmap it displayed before, once the new one is set.
 */
public class RecycleImageView extends ImageView {

	private Bitmap currentBitmap;

	/**
	 * Only the XML constructor exists, so it must be inflated from a layout.
	 */
	public RecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		// The old bitmap goes to a background task; on the first call it is null and skipped, and
		// the same bitmap set again stays.
		if (currentBitmap != bm) {
			new RecycleImageTask().execute(currentBitmap);
		}
		currentBitmap = bm;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// On detach the current bitmap is taken off the view and recycled too; a list binds the
		// row again when it is attached.
		setImageDrawable(null);
		new RecycleImageTask().execute(currentBitmap);
		currentBitmap = null;
	}

	private final class RecycleImageTask extends
			AsyncTask<Bitmap, Integer, Void> {
		@Override
		protected Void doInBackground(Bitmap... params) {
			if (null != params[0]) {
				params[0].recycle();
			}

			return null;
		}
	}

}
