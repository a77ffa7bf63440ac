/*
 * Checks TimesUtil's timestamp formats only by pattern, since the clock varies, and its arithmetic
 * on fixed times. getWaitTime adds milliseconds across a year boundary, and getMillis reads the
 * same yyyy-MM-dd HH:mm:ss:SSS form and gives 0 for text it cannot read.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimesUtilTest {
	@Test
	public void formatsTimeStampsAndAddsWaits() {
		assertTrue(TimesUtil.getTimes().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3}"));
		assertTrue(TimesUtil.getAbstractTimes().matches("\\d{4}(_\\d\\d){5}_\\d{3}"));
		assertTrue(TimesUtil.getMillTimes().matches("\\d\\d:\\d\\d:\\d\\d:\\d{3}"));
		assertEquals("2026-12-31 23:59:59:500", TimesUtil.getWaitTime("2026-12-31 23:59:58:000", 1500));
		// Adding 2000 ms to 23:59:59:000 rolls the seconds, minutes, hours, day, month and year
		// over to 2027-01-01 00:00:01:000.
		assertEquals("2027-01-01 00:00:01:000", TimesUtil.getWaitTime("2026-12-31 23:59:59:000", 2000));
		// Only the difference is checked, so the time zone getMillis uses does not change the
		// result.
		assertEquals(1000, TimesUtil.getMillis("2026-12-31 23:59:59:000") - TimesUtil.getMillis("2026-12-31 23:59:58:000"));
	}

	@Test
	public void anUnreadableTimeCountsAsZero() {
		assertEquals(0, TimesUtil.getMillis("not a time"));
	}
}
