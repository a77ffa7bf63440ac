/*
 * Checks FileUtil's folder creation and its appending writers on Robolectric's external storage.
 */
package com.chinamobile.ots.newcall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
	@Test
	public void createsTheFoldersAndAppendsResultAndLogFiles() throws Exception {
		String root = Environment.getExternalStorageDirectory().getPath();
		// A doubled slash is tolerated, and a relative path such as logs/run is created under the
		// storage root, as the asserts show.
		FileUtil.creatSDCardDirectory(root + "/ots//result");
		FileUtil.creatSDCardDirectory("logs/run");
		assertTrue(new File(root, "ots/result").isDirectory());
		assertTrue(new File(root, "logs/run").isDirectory());

		File summary = new File(root, "ots/result/summary.csv");
		FileUtil.outputAbstract(summary.getPath(), "主叫测试,成功\n");
		FileUtil.outputAbstract(summary.getPath(), "被叫测试,失败\n");
		// The CSV writers encode in gb2312, so the Chinese rows are read back with that charset.
		// The log below is read with the default charset.
		assertEquals("主叫测试,成功\n被叫测试,失败\n", new String(Files.readAllBytes(summary.toPath()), "gb2312"));

		File detail = new File(root, "ots/result/detail.csv");
		FileUtil.outputDetail(detail.getPath(), "a,b\n");
		assertEquals("a,b\n", new String(Files.readAllBytes(detail.toPath()), "gb2312"));

		File log = new File(root, "logs/run/test.log");
		FileUtil.outputLog(log.getPath(), "one\n");
		FileUtil.outputLog(log.getPath(), "two\n");
		assertEquals("one\ntwo\n", new String(Files.readAllBytes(log.toPath())));
	}

	@Test
	public void anEmptyCsvPathOrAMissingFolderWritesNothing() {
		// A null or empty path, or a file whose folder is missing, writes nothing and throws
		// nothing, and the folder is not created.
		FileUtil.outputAbstract(null, "row");
		FileUtil.outputDetail("", "row");
		String missing = Environment.getExternalStorageDirectory().getPath() + "/none/detail.csv";
		FileUtil.outputDetail(missing, "row");
		FileUtil.outputLog(missing, "row");
		assertTrue(!new File(missing).exists());
	}
}
