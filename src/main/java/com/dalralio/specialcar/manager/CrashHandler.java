/*
 * Installed as the process-wide uncaught exception handler. It keeps the handler that was the
 * default when it was built, prints the stack trace, passes the exception to that handler, and
 * then calls MyApplication.exitApplication.
 */
package com.dalralio.specialcar.manager;

import android.content.Context;

public final class CrashHandler implements Thread.UncaughtExceptionHandler{

	private Context context;
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	private CrashHandler(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	/**
	 * Only the first context passed in is kept.
	 */
	public static CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		defaultHandler.uncaughtException(thread, ex);
		MyApplication.exitApplication(context);
	}
}
