/*
 * Runs under Robolectric only to get an Application and Android storage paths. The task file and
 * the report language come from system properties, so one run can be pointed at another task or
 * language without editing code.
 */
package com.chinamobile.ots.newcall;

import android.app.Application;
import android.os.Environment;

import com.chinamobile.ots.newcall.data.ResultInfo;
import com.chinamobile.ots.newcall.data.SummaryInfo;
import com.chinamobile.ots.newcall.util.FileUtil;
import com.chinamobile.ots.newcall.util.JSONUtil;
import com.chinamobile.ots.newcall.util.LanguageManager;
import com.chinamobile.ots.newcall.util.TimesUtil;
import com.evrerel.monitorlibrary.util.UtilsMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example of a caller, run by the README: reads a task file, fills a result and a summary row from
 * it, writes the row to a summary CSV and prints the row, the report and the file's path.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReportExample {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// This must come before every toString below, because the report texts come from this
		// shared instance. The lang property defaults to en.
		LanguageManager.getInstance().init(CallReportExample.class, System.getProperty("lang", "en"));
		JSONUtil task = new JSONUtil(System.getProperty("task", "src/test/resources/task.json"), app, "");

		ResultInfo result = new ResultInfo();
		result.setRequestType(task.getRequestType());
		result.setStartTime(TimesUtil.getTimes());
		// The callee report prints the start-test time rather than the start time, so both are
		// set.
		result.setStartTestTime(result.getStartTime());
		result.setEndTime(TimesUtil.getTimes());
		// A task file that lacks the run-time key leaves this value empty, and parseInt then
		// throws NumberFormatException.
		result.setMessageCount(Integer.parseInt(task.getRunTime()));

		SummaryInfo summary = new SummaryInfo(app);
		summary.setTestType(task.getRequestType());
		summary.setStartTime(result.getStartTime());
		summary.setNetwork(UtilsMethod.getRadioNetworkType(app));
		summary.setDialTargettype(task.getDIALtargettype());
		summary.setTargetNum(task.getDIALTarget());
		summary.setWaitTime(task.getWaitTimer_BeforeCall());

		String folder = Environment.getExternalStorageDirectory().getPath() + "/ots/" + task.getTaskItemID();
		// The folder must exist first, because FileUtil writes nothing into a missing folder.
		FileUtil.creatSDCardDirectory(folder);
		String path = folder + "/summary.csv";
		String row = summary.toString();
		// This appends, so each run adds one more row to the same file.
		FileUtil.outputAbstract(path, row + "\n");
		System.out.println(row);
		System.out.print(result.toString(true));
		System.out.println(path);
	}
}
