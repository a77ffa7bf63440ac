/*
 * Checks under Robolectric that OTSLog writes nothing while isDebug is false. Once the flag is
 * set, e, d and i must reach Android's log, captured by ShadowLog, and out must reach System.out.
 * The flag is static and shared by every test, so tearDown clears it after each one.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OTSLogTest {
	@After
	public void tearDown() {
		// Leaving the static flag true would make later tests in the same JVM log unexpectedly.
		OTSLog.isDebug = false;
	}

	private static void logAll() {
		OTSLog.e("tag", "error");
		OTSLog.d("tag", "debug");
		OTSLog.i("tag", "info");
		OTSLog.out("printed");
	}

	@Test
	public void logsOnlyWhileDebugIsOn() {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer so the text from out can be compared, and the finally
		// restores the console even when an assertion inside the try fails.
		System.setOut(new PrintStream(printed));
		try {
			logAll();
			assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
			OTSLog.isDebug = true;
			logAll();
		} finally {
			System.setOut(console);
		}
		// Three entries, not four: out has no tag and adds nothing under "tag", and the first
		// logAll added nothing. Entries keep call order, so index 0 is the error and index 2 is
		// the info.
		assertEquals(3, ShadowLog.getLogsForTag("tag").size());
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("tag").get(0).type);
		assertEquals("info", ShadowLog.getLogsForTag("tag").get(2).msg);
		// Only the second logAll printed, so the buffer holds one line ended by the platform's
		// separator.
		assertEquals("printed" + System.lineSeparator(), printed.toString());
	}
}
