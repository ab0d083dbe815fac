package com.lorvolio.util;

import android.util.Log;

/**
 * 日志输出，转到 android.util.Log
 */
public class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
