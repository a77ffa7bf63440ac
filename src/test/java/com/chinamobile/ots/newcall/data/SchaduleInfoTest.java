/*
 * Checks the $-separated progress lines of the dial and answer schedule objects.
 */
package com.chinamobile.ots.newcall.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SchaduleInfoTest {
	@Test
	public void dialProgressLine() {
		NewphoneDialSchaduleInfo dial = new NewphoneDialSchaduleInfo();
		dial.setEstablishedTime(15);
		dial.setTotalEstablishedTime(60);
		dial.setNowCount(3);
		dial.setTotalCount(10);
		dial.setWaitTime("4");
		// 15 of 60 s established is 25.00(%), and call 3 of 10 is 30.00(%). Once the single test
		// finishes, the last field reads 100.00(%), and an established time of zero gives 0(%).
		assertEquals("|15(s)$--$100(%)$3/10$4(s)$30.00(%)$25.00(%)|progress", dial.toString());
		dial.setSingTestFinish(true);
		dial.setEstablishedTime(0);
		assertEquals("|0(s)$--$0(%)$3/10$4(s)$30.00(%)$100.00(%)|progress", dial.toString());
	}

	@Test
	public void answerProgressLine() {
		NewphoneAnswerSchaduleInfo answer = new NewphoneAnswerSchaduleInfo();
		answer.setUpTraffic(5000);
		answer.setDownTraffic(2048);
		answer.setHoldonTime(3);
		answer.setRingTime(4);
		answer.setHoldonDuration(30);
		answer.setAnswerDuration(120);
		answer.setTestCount("9/9");
		// 5000 and 2048 bytes show as 4(k) and 2(k) by whole division by 1024. 3 holds out of 4
		// rings is 75.00(%), and 30 of 120 s is 25.00(%).
		assertEquals("|--$4(k)/2(k)$75.00(%)$3/4$4$25.00(%)|progress", answer.toString());
		answer.setTestFinished(true);
		assertEquals("|--$4(k)/2(k)$75.00(%)$3/4$4$100(%)|progress", answer.toString());
	}

	@Test
	public void answerSuccessRateWaitsForTheFirstCall() {
		assertEquals("--", new NewphoneAnswerSchaduleInfo().getSuccessRate());
	}
}
