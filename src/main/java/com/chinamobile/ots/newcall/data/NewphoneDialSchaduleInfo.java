/*
 * Tracks a dial-side call test over a batch of calls and renders its state as one progress line.
 * Callers set the current and planned call counts, the established time and its total, the wait
 * time and a single-test finished flag. The getters turn these into a per-call success value, a
 * now/total count, and batch and single-call percentages. toString joins them with "$" between "|"
 * and "|progress", adds unit markers such as "(s)" and "(%)", and logs the result before returning
 * it.
 */
package com.chinamobile.ots.newcall.data;

import com.chinamobile.ots.newcall.util.OTSLog;
import com.evrerel.monitorlibrary.util.UtilsMethod;

public class NewphoneDialSchaduleInfo {
	private static final String DOLLAR = "$";
	/** 测试时长 */
	private String testDuration = "--";
	/** 呼叫时长*/
	private int establishedTime=0;

	private int totalEstablishedTime=0;
	/** 呼叫成功率*/
	private String successRate="";
	/** 本次测试总次数 */
	private String testCount="";
	private String waitTime="";
	private int totalCount=0;
	private int nowCount=0;
	
	private boolean isSingTestFinish=false;
	private String singleProgress;
	private String totalProgress;
	
	

	public boolean isSingTestFinish() {
		return isSingTestFinish;
	}

	public void setSingTestFinish(boolean isSingTestFinish) {
		this.isSingTestFinish = isSingTestFinish;
	}

	/**
	 * Returns "100.00" once the single test is finished. Otherwise it is establishedTime as a
	 * percentage of totalEstablishedTime, so 15 of 60 gives 25, and 0 while totalEstablishedTime is 0.
	 */
	public String getSingleProgress() {
		if (isSingTestFinish) {
			// This is fixed text and is not passed through decFormat, unlike the computed branch.
			return "100.00";
		}
		else {
			return UtilsMethod.decFormat.format(totalEstablishedTime==0?0:establishedTime*1.0/totalEstablishedTime*100); 
		}
	}

	public void setSingleProgress(String singleProgress) {
		this.singleProgress = singleProgress;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getNowCount() {
		return nowCount;
	}

	public void setNowCount(int nowCount) {
		this.nowCount = nowCount;
	}

	public int getTotalEstablishedTime() {
		return totalEstablishedTime;
	}

	public void setTotalEstablishedTime(int totalEstablishedTime) {
		this.totalEstablishedTime = totalEstablishedTime;
	}

	public int getEstablishedTime() {
		return establishedTime;
	}

	public void setEstablishedTime(int establishedTime) {
		this.establishedTime = establishedTime;
	}

	
	

	public String getSuccessRate() {
		// Looks only at the current call. Any established time counts as full success and none
		// counts as zero, whatever happened on earlier calls.
		return establishedTime>0?"100":"0";
	}

	

	public String getTestCount() {
		// Calls done so far over the calls planned, so nowCount 3 and totalCount 10 give "3/10".
		return nowCount+"/"+totalCount;
	}

	

	public String getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	/**
	 * nowCount as a percentage of totalCount, so 3 of 10 gives 30, and 0 while totalCount is 0.
	 */
	public String getTotalProgress() {
			return UtilsMethod.decFormat.format(totalCount==0?0:nowCount*1.0/totalCount*100);
	}


	public String toString() {
		StringBuilder mBuilder=new StringBuilder();
		
		// The field order is fixed: established time with "(s)", test duration, success rate,
		// count, wait time as stored with "(s)", total progress, then single progress.
		mBuilder.append("|");
		mBuilder.append(getEstablishedTime());
		mBuilder.append("(s)");
		mBuilder.append(DOLLAR);
		mBuilder.append(testDuration);
		mBuilder.append(DOLLAR);
		mBuilder.append(getSuccessRate());
		mBuilder.append("(%)");
		mBuilder.append(DOLLAR);
		mBuilder.append(getTestCount());
		mBuilder.append(DOLLAR);
		mBuilder.append(getWaitTime());
		mBuilder.append("(s)");
		mBuilder.append(DOLLAR);
		mBuilder.append(getTotalProgress());
		mBuilder.append("(%)");
		mBuilder.append(DOLLAR);
		mBuilder.append(getSingleProgress());
		mBuilder.append("(%)");
		mBuilder.append("|progress");
		String result = mBuilder.toString();
		OTSLog.i("123456", "result = " + result);
		return result;
	}
	
	
}
