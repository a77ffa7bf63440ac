package com.chinamobile.ots.newcall.util;

import android.util.Log;

public class OTSLog {
	/**
	 * All output is dropped unless isDebug is set, and prefix stands before every tag and message.
	 */
	public static boolean isDebug = false;
	private static String prefix = "";
	
	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(prefix + tag, msg);
		}
	}

	public static void d(String tag,String msg) {
		if (isDebug) {
			Log.d(prefix + tag,msg);
		}
	}

	public static void i(String tag,String msg) {
		if (isDebug) {
			Log.i(prefix + tag,msg);
		}
	}

	public static void out(String msg) {
		if (isDebug) {
			System.out.println(prefix + msg);
		}
	}
}
