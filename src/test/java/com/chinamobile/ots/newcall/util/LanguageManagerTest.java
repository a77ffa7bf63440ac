/*
 * Checks the shared LanguageManager: init loads the texts of one language, getString fills in
 * parameters in order, and clear resets the instance after each test.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class LanguageManagerTest {
	@After
	public void tearDown() {
		LanguageManager.getInstance().clear();
	}

	@Test
	public void givesTheTextsOfEachLanguageWithTheirParameters() {
		LanguageManager.getInstance().init(LanguageManager.class, "en");
		assertEquals("Caller test", LanguageManager.getInstance().getString("callTest"));
		// The three arguments fill in the request count, the successes and the rate, in that
		// order.
		assertEquals("Requests: 3, successes: 2, success rate: 66%",
				LanguageManager.getInstance().getString("allTestTime", 3, 2, "66%"));

		LanguageManager.getInstance().init(LanguageManager.class, "zh");
		assertEquals("成功", LanguageManager.getInstance().getString("success"));
		assertEquals("请求次数：3，成功次数：2，成功率：66%",
				LanguageManager.getInstance().getString("allTestTime", 3, 2, "66%"));
	}

	@Test
	public void anyOtherLanguageTakesTheDefaultTexts() {
		// fr is neither en nor zh, so the Chinese texts are used.
		LanguageManager.getInstance().init(LanguageManager.class, "fr");
		assertEquals("被叫测试", LanguageManager.getInstance().getString("receivedTest"));
	}

	/**
	 * An unknown key throws NullPointerException rather than returning a fallback.
	 */
	@Test(expected = NullPointerException.class)
	public void anUnknownKeyFails() {
		LanguageManager.getInstance().init(LanguageManager.class, "en");
		LanguageManager.getInstance().getString("noSuchKey");
	}
}
