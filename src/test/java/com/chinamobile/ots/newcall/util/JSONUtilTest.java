/*
 * Checks how JSONUtil reads a task file into its getters. The cases are every field of a complete
 * file, a leading byte order mark, a missing key, the dial and target types that gate the dial
 * target, and a missing file.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSONUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String task() throws Exception {
		return new String(Files.readAllBytes(Paths.get("src/test/resources/task.json")), StandardCharsets.UTF_8);
	}

	/**
	 * Writes the text to a fresh temporary file and reads it with a null Context and an empty
	 * third argument.
	 */
	private JSONUtil read(String json) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
		return new JSONUtil(file.getPath(), null, "");
	}

	@Test
	public void readsEveryFieldOfTheTaskFile() throws Exception {
		JSONUtil task = new JSONUtil("src/test/resources/task.json", null, "13800000000");
		assertEquals("1001", task.getTaskItemID());
		assertEquals("Voice dial", task.getTaskItemName());
		assertEquals("P01", task.getPaircode());
		assertEquals("P01", task.getStatusCode());
		assertEquals("0", task.getRequestType());
		assertEquals("0", task.getDIALtargettype());
		assertEquals("10086", task.getDIALTarget());
		assertEquals(Arrays.asList("10086"), task.getListDIALTarget());
		assertEquals("1", task.getRecording());
		assertEquals("30", task.getGetthourghtime());
		assertEquals("120", task.getTimeOut());
		assertEquals("10", task.getTaskinterval());
		assertEquals("3", task.getRunTime());
		assertEquals("5", task.getAnswerInterval());
		assertEquals("2", task.getWaitTimer_BeforeCall());
		assertEquals("3", task.getWaitTimer_AfterCall());
		// clear drops the target list, so the list reads null afterwards.
		task.clear();
		assertNull(task.getListDIALTarget());
	}

	@Test
	public void dropsAByteOrderMark() throws Exception {
		assertEquals("1001", read("\ufeff" + task()).getTaskItemID());
	}

	@Test
	public void aMissingKeyStopsTheParsingThere() throws Exception {
		// Renaming CallerTimeout stops the reading at that key. Recording still reads 1, the
		// timeout and RunTime read empty, and WaitTimer_AfterCall reads null, so the empty and
		// null defaults differ by field.
		JSONUtil task = read(task().replace("\"CallerTimeout\"", "\"Other\""));
		assertEquals("1", task.getRecording());
		assertEquals("", task.getGetthourghtime());
		assertEquals("", task.getRunTime());
		assertNull(task.getWaitTimer_AfterCall());
	}

	@Test
	public void readsTheDialTargetOnlyForDialType0AndListsItOnlyForTargetType0() throws Exception {
		// DailType 1 skips the target type and the dial target, leaving them empty and null, while
		// later fields such as Recording are still read.
		JSONUtil callee = read(task().replace("\"DailType\": \"0\"", "\"DailType\": \"1\""));
		assertEquals("", callee.getDIALtargettype());
		assertNull(callee.getDIALTarget());
		assertTrue(callee.getListDIALTarget().isEmpty());
		assertEquals("1", callee.getRecording());

		// TargetPhoneType 1 still reads the dial target but leaves the list empty.
		JSONUtil group = read(task().replace("\"TargetPhoneType\": \"0\"", "\"TargetPhoneType\": \"1\""));
		assertEquals("10086", group.getDIALTarget());
		assertTrue(group.getListDIALTarget().isEmpty());
	}

	@Test
	public void aMissingFileLeavesTheTaskEmpty() throws Exception {
		// A file that does not exist gives empty fields and an empty list instead of an exception.
		JSONUtil task = new JSONUtil(new File(folder.getRoot(), "none.json").getPath(), null, "");
		assertEquals("", task.getTaskItemID());
		assertTrue(task.getListDIALTarget().isEmpty());
	}
}
