/*
 * Holds the counters of an answer-side call test and renders them as one progress line. Callers
 * set call and connect counts, the connected and expected durations, up and down traffic and a
 * finished flag. The getters derive a success rate, a connected/called count and single-call
 * progress from these. toString joins those values with "$" between "|" and "|progress" and logs
 * the line before returning it. The traffic setters divide their input by 1024 and keep the
 * integer quotient.
 */
package com.chinamobile.ots.newcall.data;

import com.chinamobile.ots.newcall.util.OTSLog;
import com.evrerel.monitorlibrary.util.UtilsMethod;

public class NewphoneAnswerSchaduleInfo {
	
	private static final String DOLLAR = "$";
	/** 测试时长*/
	private String testDuration="--";
	/** 当前更新的数据流量 */
	private String upDownTraffic="--";
	/** 本次测试总次数 */
	private String testCount="--";
	/** 呼叫次数 */
	private int ringTime=0;
	/** 接通次数 */
	private int holdonTime=0;
	
	
	/** 当次测试的接通时长 */
	private int holdonDuration=0;
	
	private int answerDuration=0;
	
	private boolean isTestFinished=false;
	
	private long upTraffic=0;
	
	private long downTraffic=0;
	
	
	public String getUpDownTraffic() {
		
		// The setters have already divided by 1024, so 5000 and 2048 given to them show here as
		// "4(k)/2(k)".
		return upTraffic+"(k)/"+downTraffic+"(k)";
	}

	public long getUpTraffic() {
		return upTraffic;
	}

	public void setUpTraffic(long upTraffic) {
		// Integer division truncates, so 2047 is stored as 1 and anything under 1024 as 0.
		// getUpTraffic returns this reduced value, not the raw input.
		this.upTraffic = upTraffic/1024;
	}

	public long getDownTraffic() {
		return downTraffic;
	}

	public void setDownTraffic(long downTraffic) {
		this.downTraffic = downTraffic/1024;
	}

	public boolean isTestFinished() {
		return isTestFinished;
	}



	public void setTestFinished(boolean isTestFinished) {
		this.isTestFinished = isTestFinished;
	}



	public int getHoldonDuration() {
		return holdonDuration;
	}



	public void setHoldonDuration(int holdonDuration) {
		this.holdonDuration = holdonDuration;
	}



	public int getAnswerDuration() {
		return answerDuration;
	}



	public void setAnswerDuration(int answerDuration) {
		this.answerDuration=answerDuration;
		
	}
	
	
	/**
	 * Returns "100" once finished. Otherwise it returns holdonDuration as a percentage of
	 * answerDuration, so 30 of 120 gives 25 before formatting by decFormat, and 0 while
	 * answerDuration is 0.
	 */
	public String getSingleProgress() {
		if (isTestFinished) {
			return "100";
		}
		else
			return UtilsMethod.decFormat.format(answerDuration==0?0:holdonDuration*1.0/answerDuration*100);
	}

	public String getSuccessRate() {
		// With no calls there is no rate, and the guard also avoids dividing by zero. Otherwise
		// connected calls are shown as a percentage of calls, so 3 of 4 gives 75 before
		// formatting.
		if (ringTime==0) {
			return  "--";
		}else
			return  UtilsMethod.decFormat.format(holdonTime*1.0/ringTime*100);
	}

	public String getTestCount() {
		// Rebuilt from holdonTime and ringTime on every call, so any value passed to setTestCount
		// is replaced as soon as this is read.
		testCount=holdonTime+"/"+ringTime;
		return testCount;
	}

	public void setTestCount(String testCount) {
		this.testCount = testCount;
	}

	public int getRingTime() {
		return ringTime;
	}

	public void setRingTime(int ringTime) {
		this.ringTime = ringTime;
	}

	public int getHoldonTime() {
		return holdonTime;
	}

	public void setHoldonTime(int holdonTime) {
		this.holdonTime = holdonTime;
	}

	@Override
	public String toString() {
		StringBuilder mBuilder=new StringBuilder();
		
		// The field order is fixed: test duration, traffic, success rate with "(%)",
		// connected/called count, call count, then single progress with "(%)".
		mBuilder.append("|");
		mBuilder.append(testDuration);
		mBuilder.append(DOLLAR);
		mBuilder.append(getUpDownTraffic());
		mBuilder.append(DOLLAR);
		mBuilder.append(getSuccessRate());
		mBuilder.append("(%)");
		mBuilder.append(DOLLAR);
		mBuilder.append(getTestCount());
		mBuilder.append(DOLLAR);
		mBuilder.append(getRingTime());
		mBuilder.append(DOLLAR);
		mBuilder.append(getSingleProgress());
		mBuilder.append("(%)");
		mBuilder.append("|progress");

		String result = mBuilder.toString();

		OTSLog.i("123456", "result = " + result);
		return result;
	}
	
}
