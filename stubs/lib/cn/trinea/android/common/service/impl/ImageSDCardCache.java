// Small replacement for the Trinea Android Common library's ImageSDCardCache. It downloads an
// image over HTTP on a worker thread, keeps it as a file in the cache folder, keeps an index of
// the cached URLs (saved and loaded by name), and calls the listener on the main thread.
package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.trinea.android.common.entity.FailedReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSDCardCache {

	public interface OnImageSDCallbackListener {
		void onPreGet(String imageUrl, View view);

		void onGetNotInCache(String imageUrl, View view);

		void onGetSuccess(String imageUrl, String imagePath, View view, boolean isInCache);

		void onGetFailed(String imageUrl, String imagePath, View view, FailedReason failedReason);
	}

	private final int maxSize;
	/** URL to file, in order of last use: the first entry is the one used longest ago. */
	private final LinkedHashMap<String, String> index = new LinkedHashMap<>(16, 0.75f, true);
	private final Map<String, List<View>> waiting = new HashMap<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private Context context;
	private String cacheFolder;
	private OnImageSDCallbackListener listener;
	private RemoveTypeLastUsedTimeFirst<String> removeType;
	private FileNameRuleImageUrl fileNameRule = new FileNameRuleImageUrl();
	private int readTimeOut = 10000;
	private boolean openWaitingQueue;
	private long validTime = -1;

	public ImageSDCardCache(int maxSize) {
		this.maxSize = maxSize;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setCacheFolder(String cacheFolder) {
		this.cacheFolder = cacheFolder;
	}

	public void setOnImageSDCallbackListener(OnImageSDCallbackListener listener) {
		this.listener = listener;
	}

	public void setCacheFullRemoveType(RemoveTypeLastUsedTimeFirst<String> removeType) {
		this.removeType = removeType;
	}

	public void setFileNameRule(FileNameRuleImageUrl fileNameRule) {
		this.fileNameRule = fileNameRule;
	}

	public void setHttpReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public void setOpenWaitingQueue(boolean openWaitingQueue) {
		this.openWaitingQueue = openWaitingQueue;
	}

	/** Milliseconds a cached file stays valid; -1 keeps it for ever. */
	public void setValidTime(long validTime) {
		this.validTime = validTime;
	}

	/**
	 * Calls the listener for the image at url: at once from the cache, or after the download.
	 * Returns whether it was in the cache.
	 */
	public boolean get(final String url, final View view) {
		if (listener != null) {
			listener.onPreGet(url, view);
		}
		String path;
		synchronized (index) {
			path = index.get(url);
		}
		if (path != null && isValid(new File(path))) {
			if (listener != null) {
				listener.onGetSuccess(url, path, view, true);
			}
			return true;
		}
		if (listener != null) {
			listener.onGetNotInCache(url, view);
		}
		synchronized (waiting) {
			List<View> views = waiting.get(url);
			if (views != null && openWaitingQueue) {
				views.add(view);
				return false;
			}
			views = new ArrayList<>();
			views.add(view);
			waiting.put(url, views);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		});
		return false;
	}

	private boolean isValid(File file) {
		return file.isFile() && (validTime < 0 || System.currentTimeMillis() - file.lastModified() < validTime);
	}

	private void download(final String url) {
		final File file = new File(cacheFolder, fileNameRule.getFileName(url));
		Throwable error = null;
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setReadTimeout(readTimeOut);
			connection.setConnectTimeout(readTimeOut);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			}
			put(url, file.getAbsolutePath());
		} catch (Exception e) {
			file.delete();
			error = e;
		}
		final FailedReason reason = error == null ? null : new FailedReason(error);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<View> views;
				synchronized (waiting) {
					views = waiting.remove(url);
				}
				for (View view : views) {
					if (listener == null) {
						continue;
					}
					if (reason == null) {
						listener.onGetSuccess(url, file.getAbsolutePath(), view, false);
					} else {
						listener.onGetFailed(url, file.getAbsolutePath(), view, reason);
					}
				}
			}
		});
	}

	private void put(String url, String path) {
		synchronized (index) {
			index.put(url, path);
			if (removeType != null) {
				// The first entries of the access-ordered index are the ones used longest ago.
				for (Iterator<Map.Entry<String, String>> it = index.entrySet().iterator(); index.size() > maxSize && it.hasNext(); ) {
					new File(it.next().getValue()).delete();
					it.remove();
				}
			}
		}
	}

	public void remove(String url) {
		String path;
		synchronized (index) {
			path = index.remove(url);
		}
		if (path != null) {
			new File(path).delete();
		}
	}

	/** Loads the index saved under name by saveDataToDb. */
	public void initData(Context context, String name) {
		File saved = new File(context.getFilesDir(), name);
		if (!saved.isFile()) {
			return;
		}
		try {
			String[] lines = new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8").split("\n");
			synchronized (index) {
				for (String line : lines) {
					int tab = line.indexOf('\t');
					if (tab > 0) {
						index.put(line.substring(0, tab), line.substring(tab + 1));
					}
				}
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	/** Saves the index under name, one "url TAB file" line per cached image. */
	public void saveDataToDb(Context context, String name) {
		StringBuilder data = new StringBuilder();
		synchronized (index) {
			for (Map.Entry<String, String> entry : index.entrySet()) {
				data.append(entry.getKey()).append('\t').append(entry.getValue()).append('\n');
			}
		}
		try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
			out.write(data.toString().getBytes("UTF-8"));
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
