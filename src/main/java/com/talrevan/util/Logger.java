package com.talrevan.util;

import android.util.Log;

/**
 * Log helpers; the two name families (logDebug/debug, logError/error) write the same way.
 */
public class Logger {
	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Warnings have only this one name, with no short alias like debug or error.
	 */
	public static void logWarn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
