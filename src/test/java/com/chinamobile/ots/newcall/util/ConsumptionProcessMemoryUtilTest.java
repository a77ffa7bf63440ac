/*
 * Checks the CPU and memory snapshots that ConsumptionProcessMemoryUtil takes on the host running
 * the tests. initPMUtil takes the snapshot and must come before the lookups, which then match a
 * process by pid or by name.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumptionProcessMemoryUtilTest {
	@Test
	public void snapshotGivesCpuAndTheCpuAndMemoryOfALiveProcess() throws Exception {
		ConsumptionProcessMemoryUtil util = new ConsumptionProcessMemoryUtil();
		util.initPMUtil();
		assertTrue(util.cpuPercent.matches("\\d+%"));

		// The test JVM's own pid, and below its name from /proc/self/comm, give a live process
		// that must show nonzero memory.
		HashMap<String, String> byPid = util.getMemInfoByPid((int) ProcessHandle.current().pid());
		assertTrue(byPid.get("cpu").matches("\\d+%"));
		assertTrue(byPid.get("memory").matches("\\d+K"));
		assertNotEquals("0K", byPid.get("memory"));

		String name = new String(Files.readAllBytes(new File("/proc/self/comm").toPath())).trim();
		HashMap<String, String> byName = util.getMemInfoByPname(name);
		assertTrue(byName.get("cpu").matches("\\d+%"));
		assertNotEquals("0K", byName.get("memory"));
		util.clear();
	}

	@Test
	public void noMatchGivesZeroCpuAndMemory() {
		ConsumptionProcessMemoryUtil util = new ConsumptionProcessMemoryUtil();
		util.initPMUtil();
		// A pid that matches no process gives 0% and 0K rather than missing keys.
		assertEquals("0%", util.getMemInfoByPid(-1).get("cpu"));
		assertEquals("0K", util.getMemInfoByPid(-1).get("memory"));
		assertEquals("0K", util.getMemInfoByPname("no such process").get("memory"));
	}

	@Test
	public void aTopThatFailsOrPrintsNoSummaryStillGivesASnapshot() throws Exception {
		// The util runs /system/bin/top, so the test moves it aside and restores it in finally.
		// This needs write access to that folder.
		File top = new File("/system/bin/top"), kept = new File("/system/bin/top.kept");
		assertTrue(top.renameTo(kept));
		try {
			ConsumptionProcessMemoryUtil util = new ConsumptionProcessMemoryUtil();
			util.initPMUtil();
			assertEquals("0K", util.getMemInfoByPid(1).get("memory"));

			// A shell script that prints one process row lets the lookup for pid 1 find 40K.
			Files.write(top.toPath(), "#!/bin/sh\necho Tasks: 1\necho PID CPU% RSS Name\necho 1 3% 40K init".getBytes());
			top.setExecutable(true);
			util.initPMUtil();
			assertEquals("5%", util.cpuPercent);
			assertEquals("40K", util.getMemInfoByPid(1).get("memory"));
		} finally {
			assertTrue(kept.renameTo(top));
		}
	}
}
