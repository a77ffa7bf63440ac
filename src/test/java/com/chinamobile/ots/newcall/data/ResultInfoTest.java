/*
 * Checks the text report and the rates of ResultInfo. LanguageManager is a shared singleton, so
 * each test loads English texts first and clears them afterwards. This keeps the expected strings
 * fixed and leaves other tests unaffected.
 */
package com.chinamobile.ots.newcall.data;

import static org.junit.Assert.assertEquals;

import com.chinamobile.ots.newcall.util.LanguageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ResultInfoTest {
	@Before
	public void setUp() {
		LanguageManager.getInstance().init(LanguageManager.class, "en");
	}

	@After
	public void tearDown() {
		LanguageManager.getInstance().clear();
	}

	/**
	 * A base result with 3 requests, 2 successes and 1 dial success. Its start-test time is
	 * earlier than its start time, so the two reports can be told apart.
	 */
	private static ResultInfo result(String type) {
		ResultInfo result = new ResultInfo();
		result.setRequestType(type);
		result.setStartTime("10:00");
		result.setStartTestTime("09:59");
		result.setEndTime("10:05");
		result.setMessageCount(3);
		result.setSuccessCount(2);
		result.setDialSuccessCount(1);
		return result;
	}

	@Test
	public void callerReportWhileRunningAndFinished() {
		ResultInfo result = result("0");
		String head = "Start time: 10:00\nEnd time: 10:05\nTest type: Caller test\n";
		assertEquals(head + "Call failed\n", result.toString(false));
		result.setSuccess(true);
		assertEquals(head + "Call connected\n", result.toString(false));
		assertEquals(head + "Requests: 3, successes: 2, success rate: 66%\n", result.toString(true));
	}

	@Test
	public void calleeReportWhileRunningAndFinished() {
		ResultInfo result = result("1");
		result.setLastInComingRingTime("10:01");
		result.setLastInComingActionTime("10:02");
		result.setLastInComingEndTime("10:03");
		result.setInComingNumber("10086");
		assertEquals("Incoming ring time: 10:01\nIncoming answer time: 10:02\nIncoming hang-up time: 10:03\n"
				+ "Incoming number: 10086\n", result.toString(false));
		assertEquals("Start time: 09:59\nEnd time: 10:05\nTest type: Callee test\n"
				+ "Requests: 3, successes: 2, success rate: 66%\n", result.toString(true));
	}

	@Test
	public void anotherTestTypeGivesAnEmptyReport() {
		// A type other than 0 or 1 yields only a newline, and the type itself reads back empty.
		assertEquals("\n", result("2").toString(true));
		assertEquals("", result("2").getRequestType());
	}

	@Test
	public void eachRateReadsItsOwnCount() {
		ResultInfo result = result("0");
		// 2 of 3 truncates to 66% and 1 of 3 to 33%, while the summary rate rounds 2 of 3 up to
		// 67.
		assertEquals("66%", result.getSuccessRate());
		assertEquals("33%", result.getSummaryDialSuccessRate());
		assertEquals("67.%", result.getSummarySuccessRate());
	}

	@Test
	public void ratesWithNoRequestsAreZero() {
		ResultInfo result = result("0");
		result.setMessageCount(0);
		result.setSuccessCount(0);
		result.setDialSuccessCount(0);
		// No requests gives 0% instead of dividing by zero.
		assertEquals("0%", result.getSuccessRate());
		assertEquals("0%", result.getSummaryDialSuccessRate());
	}

	@Test
	public void totalsAddUp() {
		ResultInfo result = result("0");
		result.addTotalUpTraffic(100);
		result.addTotalUpTraffic(50);
		result.addTotalDownTraffic(7);
		result.addTotalConnectTime(1000);
		result.addTotalConnectTime(500);
		result.addTotalEstablishedTime(300);
		result.addTotalWaitTime(20);
		result.addTotalWaitTime(30);
		assertEquals(150, result.getTotalUpTraffic());
		assertEquals(7, result.getTotalDownTraffic());
		assertEquals(1500, result.getTotalConnectTime());
		assertEquals(300, result.getTotalEstablishedTime());
		assertEquals(50, result.getTotalWaitTime());
	}
}
