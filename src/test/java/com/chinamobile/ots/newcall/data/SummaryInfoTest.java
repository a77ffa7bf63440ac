/*
 * Checks the CSV row and the success rate of SummaryInfo in both languages. LanguageManager is
 * cleared after each test because its instance is shared.
 */
package com.chinamobile.ots.newcall.data;

import static org.junit.Assert.assertEquals;

import com.chinamobile.ots.newcall.util.LanguageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SummaryInfoTest {
	@After
	public void tearDown() {
		LanguageManager.getInstance().clear();
	}

	/**
	 * Traffic of 2048 and 1024 bytes prints as 2.05 kB and 1.02 kB, counting 1000 bytes to the kB.
	 */
	private static SummaryInfo summary(String type) {
		SummaryInfo summary = new SummaryInfo(RuntimeEnvironment.getApplication());
		summary.setTestType(type);
		summary.setStartTime("2026-12-16 10:00:00");
		summary.setNetwork("LTE");
		summary.setIsDialSuccess(true);
		summary.setWaitTime("4");
		summary.setConnectTime(30000);
		summary.setEstablishedTime(2500);
		summary.setUpTraffic(2048L);
		summary.setDownTraffic(1024);
		return summary;
	}

	@Test
	public void callerRow() {
		LanguageManager.getInstance().init(LanguageManager.class, "en");
		SummaryInfo summary = summary("0");
		summary.setFallbackToCs("1");
		// A caller row carries two result columns plus the wait time. The callee row below has one
		// result column and no wait time.
		assertEquals("2026-12-16 10:00:00,Caller test,LTE,success,success,4,30000,2500,1,0,2.05 kB,1.02 kB,",
				summary.toString());
		assertEquals("100%", summary.getSuccessRate());
	}

	@Test
	public void calleeRow() {
		LanguageManager.getInstance().init(LanguageManager.class, "zh");
		SummaryInfo summary = summary("1");
		summary.setEstablishedTime(0);
		// An established time of zero counts as failure even though dialing succeeded.
		assertEquals("2026-12-16 10:00:00,被叫测试,LTE,失败,30000,0,0,0,2.05 kB,1.02 kB,", summary.toString());
		assertEquals("0%", summary.getSuccessRate());
	}

	@Test
	public void succeedsOnlyWithAPositiveEstablishedTimeInEitherLanguage() {
		LanguageManager.getInstance().init(LanguageManager.class, "zh");
		SummaryInfo summary = summary("0");
		assertEquals("100%", summary.getSuccessRate());
		assertEquals("成功", summary.isSuccess());
		assertEquals("100%", summary.getSuccessRate());
		// Success needs an established time above zero, so -1 fails and the rate drops to 0%.
		summary.setEstablishedTime(-1);
		assertEquals("失败", summary.isSuccess());
		assertEquals("0%", summary.getSuccessRate());
		summary.setIsDialSuccess(false);
		assertEquals("失败", summary.getIsDialSuccess());
	}
}
