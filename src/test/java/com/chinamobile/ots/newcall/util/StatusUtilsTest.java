/*
 * Runs StatusUtils against a CloudTestServer on 127.0.0.1. It checks that uploadStatus reserves
 * serving numbers from a pool and that uploadStopStatus gives them back, either at once or later
 * on another thread. It also checks that getOperatorPhoneNum returns the dial URL and that every
 * call gives empty results when nothing listens. setUp points the static IP and PORT at the local
 * host before each test, and tearDown stops any server a test started.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudtest.CloudTestServer;

@RunWith(RobolectricTestRunner.class)
public class StatusUtilsTest {
	private Application app;
	private CloudTestServer server;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// IP and PORT are static and the last test changes PORT, so both are reset before every
		// test.
		StatusUtils.IP = "127.0.0.1";
		StatusUtils.PORT = "80";
	}

	@After
	public void tearDown() {
		// server stays null in the test that starts none.
		if (server != null) {
			server.stop();
		}
	}

	private StatusObject reserve(String caseID) {
		// Only the case ID changes between reservations; the remaining arguments are fixed.
		return StatusUtils.uploadStatus(app, caseID, "0", "13900000000", "");
	}

	@Test
	public void reservesAndReleasesServingNumbersAndGivesTheDialUrl() throws Exception {
		// The pool holds two numbers, so the third reservation must come back with an empty list,
		// not null.
		server = new CloudTestServer(80, "13800000001", "13800000002");
		StatusObject first = reserve("case1");
		assertEquals(Arrays.asList("13800000001"), first.num_list);
		assertEquals(Arrays.asList("13800000002"), reserve("case2").num_list);
		assertEquals(Collections.emptyList(), reserve("case3").num_list);

		// With false the stop is done before the call returns: the result already names the
		// released number and the same executeID, and case4 can reserve that number at once.
		StatusObject stopped = StatusUtils.uploadStopStatus(app, first.executeID, false);
		assertEquals(Arrays.asList("13800000001"), stopped.num_list);
		assertEquals(first.executeID, stopped.executeID);
		assertEquals(Arrays.asList("13800000001"), reserve("case4").num_list);

		// This is the URL the server builds for type dial from its own address and port 80.
		assertEquals("http://127.0.0.1:80/ctp/cloudtest/getServingNumber.do?type=dial", StatusUtils.getOperatorPhoneNum());
	}

	@Test
	public void aStopInAThreadReleasesTheNumberLater() throws Exception {
		server = new CloudTestServer(80, "13800000001");
		StatusObject first = reserve("case1");
		// With true the stop runs on another thread, so the call returns null and the number comes
		// back some time later.
		assertNull(StatusUtils.uploadStopStatus(app, first.executeID, true));
		StatusObject again = reserve("case2");
		// Polls up to 50 times at 100 ms, about five seconds, until a reservation gets the number
		// back.
		for (int i = 0; i < 50 && again.num_list.isEmpty(); i++) {
			Thread.sleep(100);
			again = reserve("case2");
		}
		assertEquals(Arrays.asList("13800000001"), again.num_list);
	}

	@Test
	public void withNoServerListeningGivesEmptyAnswers() throws Exception {
		// Binding port 0 gets a free port from the system, and closing the socket at once leaves
		// that port with nothing listening.
		try (ServerSocket socket = new ServerSocket(0)) {
			StatusUtils.PORT = String.valueOf(socket.getLocalPort());
		}
		StatusObject none = reserve("case1");
		// A failed connection yields an object with null fields rather than null itself, while
		// getOperatorPhoneNum gives an empty string.
		assertNull(none.executeID);
		assertNull(none.num_list);
		assertNull(StatusUtils.uploadStopStatus(app, "1", false).num_list);
		assertTrue(StatusUtils.getOperatorPhoneNum().isEmpty());
	}
}
