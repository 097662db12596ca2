package com.dalralio.specialcar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalralio.specialcar.manager.DensityUtil;
import com.dalralio.specialcar.manager.MyApplication;

/**
 * ImageView that sizes its height to the image's aspect ratio and recycles the bitmap it displayed
 * before.
 */
public class AdapterImgView extends ImageView {
	private Bitmap currentBitmap;
	
	/**
	 * -1 means no fixed width; the width is then derived from MyApplication.screenWidth.
	 */
	private int fixedWidth=-1;

	public AdapterImgView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AdapterImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdapterImgView(Context context) {
		super(context);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		int bmw = bm.getWidth();
		int bmh = bm.getHeight();

		// The cast requires the parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this
				.getLayoutParams();
		if (fixedWidth != -1) {
			params.width = fixedWidth;
			params.height = fixedWidth * bmh / bmw;
		} else {
			// Width is screenWidth minus 30 dp; the height keeps the bitmap's ratio with integer
			// truncation. E.g. 1000 − 60 (density 2) = 940 px, and an 800×600 bitmap gives 940 ×
			// 600 / 800 = 705 px.
			params.width = MyApplication.screenWidth
					- DensityUtil.dpToPx(getContext(), 30f);
			params.height = (MyApplication.screenWidth - DensityUtil.dpToPx(
					getContext(), 30f)) * bmh / bmw;
		}
		this.setLayoutParams(params);
		super.setImageBitmap(bm);

		// The previous bitmap is recycled in the background once the new one is set. On the first
		// call it is null and skipped, and the same bitmap set again stays.
		if (currentBitmap != bm) {
			new ImageRecycleTask().execute(currentBitmap);
		}
		currentBitmap = bm;
	}

	@Override
	public void setImageResource(int resId) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// First pass reads only the image's dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(), resId, opts);

		int bmw = opts.outWidth;
		int bmh = opts.outHeight;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this
				.getLayoutParams();
		if (fixedWidth != -1) {
			params.width = fixedWidth;
			params.height = fixedWidth * bmh / bmw;
		} else {
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = bmh
					* (MyApplication.screenWidth - DensityUtil.dpToPx(getContext(),
							20f)) / bmw;
		}
		this.setLayoutParams(params);

		int width = this.getWidth();
		int height = this.getHeight();
		int inSampleSize = 1;
		// Before the first layout the view measures 0, so the image is decoded at full size.
		if (width == 0 || height == 0) {
			inSampleSize = 1;
		} else {
			int w = opts.outWidth;
			int h = opts.outHeight;
			if (w > width || h > width) {
				// Both sides are compared to the view width, and the smaller rounded ratio wins.
				// E.g. 2000×1000 at a width of 500 gives ratios 4 and 2, so it uses 2.
				int widthRatio = Math.round((float) w / (float) width);
				int heightRatio = Math.round((float) h / (float) width);
				inSampleSize = widthRatio < heightRatio ? widthRatio
						: heightRatio;
			}
		}
		opts.inSampleSize = inSampleSize;
		opts.inJustDecodeBounds = false;
		setImageBitmap(BitmapFactory.decodeResource(this.getResources(),
				resId, opts));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The bitmap is taken off the view before it is recycled, so no draw uses it.
		setImageDrawable(null);
		new ImageRecycleTask().execute(currentBitmap);
		currentBitmap = null;
	}

	private final class ImageRecycleTask extends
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
