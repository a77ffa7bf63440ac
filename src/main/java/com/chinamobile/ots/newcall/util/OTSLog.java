package com.chinamobile.ots.newcall.util;

import android.util.Log;

public class OTSLog {
	/**
	 * All output is dropped unless isDebug is set, and wgwString prefixes every tag and message.
	 */
	public static boolean isDebug = false;
	private static String wgwString = "";
	
	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(wgwString + tag, msg);
		}
	}

	public static void d(String tag,String msg) {
		if (isDebug) {
			Log.d(wgwString + tag,msg);
		}
	}

	public static void i(String tag,String msg) {
		if (isDebug) {
			Log.i(wgwString + tag,msg);
		}
	}

	public static void out(String msg) {
		if (isDebug) {
			System.out.println(wgwString + msg);
		}
	}
}
