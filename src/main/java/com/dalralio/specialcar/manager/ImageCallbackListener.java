/*
 * Receives the SD-card image cache's events for its ImageLoader and reads that loader's size
 * limits, placeholder and sampling state. A miss shows the placeholder and a failure evicts the
 * URL from the cache. A success decodes the file only if the view's tag still equals the URL, so a
 * reused view does not show an older image.
 */
package com.dalralio.specialcar.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.ImageSDCardCache;

final class ImageCallbackListener implements ImageSDCardCache.OnImageSDCallbackListener {

	final ImageLoader loader;
	
	ImageCallbackListener(ImageLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public final void onPreGet(String imageUrl, View view) {
	}

	@Override
	public final void onGetNotInCache(String imageUrl, View view) {
		if (view != null && view instanceof ImageView) {
			((ImageView) view).setImageResource(loader.placeholderResId);
		}
	}

	@Override
	public final void onGetSuccess(String imageUrl, String filePath, View view, boolean isInCache) {
		if (view.getTag().equals(imageUrl)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			if (loader.sampleEnabled) {
				// 按最大宽高逐次减半取样
				int be = 1;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, options);
				// For example, a 1920x1080 file with 480x800 limits takes be through 1, 2, 4 and
				// stops at 8, because 1920/4 = 480 is still not below 480. The decoded width is
				// then 240.
				while (options.outWidth / be >= loader.maxWidth || options.outHeight / be >= loader.maxHeight) {
					be *= 2;
				}
				opts.inSampleSize = be;
			} else {
				if (loader.unsampledLoads > 1) {
					// Counts down the loads set by setImageMode; bound-based sampling resumes at
					// 1.
					loader.unsampledLoads = loader.unsampledLoads - 1;
				} else {
					loader.sampleEnabled = true;
				}
			}
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
			if (view != null && bitmap != null) {
				ImageView imageView = (ImageView) view;
				imageView.setImageBitmap(bitmap);
				// Only images fetched over the network fade in, over 500 ms; images from the cache
				// appear at once.
				if (!isInCache) {
					AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
					alphaAnimation.setDuration(500);
					imageView.startAnimation(alphaAnimation);
				}
			}
		}
	}

	@Override
	public final void onGetFailed(String imageUrl, String filePath, View view, FailedReason reason) {
		loader.cache.remove(imageUrl);
	}
}
