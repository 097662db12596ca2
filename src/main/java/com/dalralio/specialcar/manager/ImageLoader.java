/*
 * Wraps an ImageSDCardCache that fetches images by URL and stores them in a folder on external
 * storage. initCache must run before displayImage: it creates the folder, restores the saved
 * entries under cacheName, and sets the listener, removal rule and timeouts. saveCache writes the
 * entries back under the same name. ImageCallbackListener reads and updates the package-private
 * fields.
 */
package com.dalralio.specialcar.manager;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;
import cn.trinea.android.common.service.impl.ImageSDCardCache;
import cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst;

import com.dalralio.specialcar.R;

import java.io.File;

public final class ImageLoader {

	private final int cacheSize = 1024 * 10;
	private final String cacheName = "my51specialcar_cache";
	final private String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.ty.my51specialcar";
	ImageSDCardCache cache = new ImageSDCardCache(cacheSize);
	int maxWidth = 480;
	int maxHeight = 800;
	int placeholderResId = R.drawable.asy_default;
	private ImageSDCardCache.OnImageSDCallbackListener callback = new ImageCallbackListener(this);
	boolean sampleEnabled = true;
	int unsampledLoads = 1;

	/**
	 * Turns off bound-based sampling. The callback then counts unsampledLoads down on each
	 * successful load and re-enables sampling when it reaches 1. In this mode images decode
	 * without sampling.
	 */
	public final void setImageMode(int size) {
		sampleEnabled = false;
		unsampledLoads = size;
	}

	public final void initCache(Context context) {
		String cacheFolderPath = cacheDir + File.separator;
		final File folder = new File(cacheFolderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		final File file = new File(cacheFolderPath + File.separator + ".nomedia");
		if (!file.exists()) {
			file.mkdirs();
		}
		cache.initData(context, cacheName);
		cache.setContext(context);
		cache.setCacheFolder(cacheDir);
		cache.setOnImageSDCallbackListener(callback);
		cache.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<String>());
		cache.setFileNameRule(new FileNameRuleImageUrl());
		cache.setHttpReadTimeOut(20000);
		cache.setOpenWaitingQueue(true);
		cache.setValidTime(-1);
	}

	public final void setImageSize(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public final void setDefaultImage(int resId) {
		placeholderResId = resId;
	}

	public final void displayImage(String url, View view) {
		// The tag is set before get() because the listener compares it with the URL on success and
		// skips the decode when they differ.
		view.setTag(url);
		cache.get(url, view);
	}

	public final void saveCache(Context context) {
		cache.saveDataToDb(context, cacheName);
	}
}
