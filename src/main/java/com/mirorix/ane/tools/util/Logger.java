/*
 * Sends messages to the Android log under one fixed tag, at info, debug or error level.
 */
package com.mirorix.ane.tools.util;

import android.util.Log;

/** 日志输出 */
public class Logger {
	private static final String TAG = "LOG_TAG";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
