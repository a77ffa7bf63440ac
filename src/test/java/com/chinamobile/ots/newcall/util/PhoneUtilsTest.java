/*
 * Checks two PhoneUtils helpers under Robolectric. getITelephony must hand back the very
 * ITelephony object registered as the telephony binder service. printAllInform must log one line
 * for each method and each public field of a class under the tag PhoneUtils, which appears only
 * while OTSLog.isDebug is on.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.chinamobile.ots.newcall.data.TestSettings;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {
	@Test
	public void givesThePhonesTelephonyInterface() throws Exception {
		Binder binder = new Binder();
		// A dynamic proxy plays ITelephony: only asBinder answers, always with the same Binder,
		// and every other method returns null.
		ITelephony phone = (ITelephony) Proxy.newProxyInstance(ITelephony.class.getClassLoader(),
				new Class<?>[] { ITelephony.class }, (proxy, method, args) -> method.getName().equals("asBinder") ? binder : null);
		ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, phone);
		Application app = RuntimeEnvironment.getApplication();
		// assertSame rather than assertEquals: the test expects the exact proxy registered above,
		// not a new object built around its binder.
		assertSame(phone, PhoneUtils.getITelephony(app.getSystemService(TelephonyManager.class)));
	}

	@Test
	public void printsEachMethodAndEachPublicField() {
		// Debug is on only around the call and is reset in finally, because the flag is static and
		// shared with other tests.
		OTSLog.isDebug = true;
		try {
			PhoneUtils.printAllInform(TestSettings.class);
		} finally {
			OTSLog.isDebug = false;
		}
		List<String> lines = ShadowLog.getLogsForTag("PhoneUtils").stream().map(log -> log.msg)
				.collect(Collectors.toList());
		// Six is the number of TestSettings' methods and public fields together, so adding or
		// removing a member there changes this count.
		assertEquals(6, lines.size());
		// Method lines hold the class name and the method with its parentheses, and field lines
		// end with the class name and field name.
		assertTrue(lines.stream().anyMatch(line -> line.contains("TestSettings.getDetailCSV()")));
		assertTrue(lines.stream().anyMatch(line -> line.endsWith("TestSettings.logVersionName")));
	}
}
