/*
 * Formats the current time as text in three patterns, and shifts a timestamp written in the
 * millisecond pattern by parsing it to epoch milliseconds, adding an offset and formatting it
 * back. Each call builds its own SimpleDateFormat in the default time zone, so no formatter
 * instance is shared between calls.
 */
package com.chinamobile.ots.newcall.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimesUtil {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS";
	private static int count = 0;
	private static int yearInt = 0;
	private static int monthInt = 0;
	private static int dayInt = 0;
	private static int hourInt = 0;
	private static int minuteInt = 0;
	private static int secondInt = 0;
	private static int millisecondInt = 0;

	@SuppressLint("SimpleDateFormat")
	public static String getTimes() {
		SimpleDateFormat times = new SimpleDateFormat(DATE_FORMAT);
		return times.format(new Date());
	}

	public static String getAbstractTimes() {
		SimpleDateFormat times = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
		return times.format(new Date());
	}

	public static String getMillTimes() {
		SimpleDateFormat times = new SimpleDateFormat("HH:mm:ss:SSS");
		return times.format(new Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static String getWaitTime(String formatTime, long time) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		// Adding 1500 to a time ending 10:00:59:800 carries into the minute and gives
		// 10:01:01:300.
		return format.format(getMillis(formatTime) + time);
	}

	@SuppressLint("SimpleDateFormat")
	public static long getMillis(String formatTime) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		long time = 0;
		try {
			// On a parse failure time stays 0, so the epoch instant is returned.
			time = format.parse(formatTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
}
