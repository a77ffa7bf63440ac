/*
 * Holds the counters, timestamps and traffic totals of one voice-call test and renders them as
 * localized text. A caller sets the request type ("0" caller, "1" callee), the counts and the
 * times through setters. Durations and traffic are summed through the add methods. The percentage
 * getters and toString compute their output from the current counters each time they run, and the
 * getters overwrite their cached rate fields on every call. The request type must be set before
 * getRequestType or toString runs, because both call equals on it.
 */
package com.chinamobile.ots.newcall.data;

import com.chinamobile.ots.newcall.util.LanguageManager;

import java.text.DecimalFormat;

/**
 *存放单次语音业务测试结果数值
 */
public class ResultInfo {
	private String startTime;// 请求开始时间
	private String endTime;// 请求结束时间
	private String startTestTime;// 开始测试时间
	private String requestType;// 请求类型 0为主叫，1为被叫
	private String lastInComingRingTime;// 最后一次呼入的振铃时间
	private String lastInComingActionTime;// 最后一次呼入的接听时间
	private String lastInComingEndTime;// 最后一次呼入的结束时间
	private long lastInComingRingTimeLong;
	private long lastInComingActionTimeLong;
	private long lastInComingEndTimeLong;
	private String inComingNumber;// 来电号码
	/**
	 * 试呼成功次数
	 */
	private int dialSuccessCount;
	private int messageCount;// 请求次数
	private int successCount;// 成功数
	/**
	 * Cache of the last getSuccessRate result; it is recomputed on each read, so counts set later
	 * show up on the next call.
	 */
	private String successRate;// 成功率
	/**
	 * Per-call outcome; the caller branch of toString(false) reads it to choose the connected or
	 * failed message.
	 */
	private boolean isSuccess = false; // 单次的呼叫是否成功

	private long totalConnectTime = 0; // 累计接通总时长ms
	private long totalEstablishedTime = 0; // 累计建立总时长ms
	private long totalWaitTime = 0; // 累计等待总时长ms
	private long totalUpTraffic;// 累计上传总流量 单位:byte
	private long totalDownTraffic;// 累计下载总流量 单位:byte

	private String summarySuccessRate;
	private String summaryDialSuccessRate;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndtTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 0为主叫，1为被叫
	 * 
	 * @return
	 */
	public String getRequestType() {
		String str = "";
		// Any value other than "0" or "1" yields an empty string; a null requestType throws
		// NullPointerException here.
		if (requestType.equals("0")) {
			str = LanguageManager.getInstance().getString("callTest");
		} else if (requestType.equals("1")) {
			str = LanguageManager.getInstance().getString("receivedTest");
		}
		return str;
	}

	/**
	 * 0为主叫，1为被叫
	 * 
	 * @param requestType
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * 请求次数
	 * 
	 * @return
	 */
	public int getMessageCount() {
		return messageCount;
	}

	/**
	 * 请求次数
	 * 
	 * @param messageCount
	 */
	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	/**
	 * 成功数
	 * 
	 * @return
	 */
	public int getSuccessCount() {
		return successCount;
	}

	/**
	 * 成功数
	 * 
	 * @param successCount
	 */
	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	/**
	 * 试呼成功次数
	 * 
	 * @param dialSuccessCount
	 */
	public void setDialSuccessCount(int dialSuccessCount) {
		this.dialSuccessCount = dialSuccessCount;
	}

	/**
	 * 最后一次呼入的振铃时间
	 * 
	 * @return
	 */
	public String getLastInComingRingTime() {
		return lastInComingRingTime;
	}

	/**
	 * 最后一次呼入的振铃时间
	 * 
	 * @param lastInComingRingTime
	 */
	public void setLastInComingRingTime(String lastInComingRingTime) {
		this.lastInComingRingTime = lastInComingRingTime;
	}

	/**
	 * 最后一次呼入的接听时间
	 * 
	 * @return
	 */
	public String getLastInComingActionTime() {
		return lastInComingActionTime;
	}

	/**
	 * 最后一次呼入的接听时间
	 * 
	 * @param lastInComingActionTime
	 */
	public void setLastInComingActionTime(String lastInComingActionTime) {
		this.lastInComingActionTime = lastInComingActionTime;
	}

	/**
	 * 最后一次呼入的结束时间
	 * 
	 * @return
	 */
	public String getLastInComingEndTime() {
		return lastInComingEndTime;
	}

	/**
	 * 最后一次呼入的结束时间
	 * 
	 * @param lastInComingEndTime
	 */
	public void setLastInComingEndTime(String lastInComingEndTime) {
		this.lastInComingEndTime = lastInComingEndTime;
	}

	/**
	 * 来电号码
	 * 
	 * @return
	 */
	public String getInComingNumber() {
		return inComingNumber;
	}

	/**
	 * 来电号码
	 * 
	 * @param inComingNumber
	 */
	public void setInComingNumber(String inComingNumber) {
		this.inComingNumber = inComingNumber;
	}

	/**
	 * 成功率
	 * 
	 * @return
	 */
	public String getSuccessRate() {

		// With no requests the rate is "0%", which keeps the division below from dividing by zero.
		if (messageCount == 0) {
			successRate = "0%";
		} else {
			// The percent is truncated toward zero: 2 successes of 3 requests gives 0.666…*100 =
			// 66.66, cast to 66, so "66%".
			successRate = (int) (successCount * 1.0 / messageCount * 100) + "%";
		}
		return successRate;

	}

	/**
	 * Rounds to two decimal places, half up: 3.14159 becomes round(314.159) = 314, then 3.14.
	 */
	private static double convert(double value) {
		long l1 = Math.round(value * 100); // 四舍五入
		double ret = (int) l1 / 100.0; // 注意：使用 100.0 而不是 100
		return ret;
	}

	public String getStartTestTime() {
		return startTestTime;
	}

	public void setStartTestTime(String startTestTime) {
		this.startTestTime = startTestTime;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * For a callee ("1"), an unfinished test lists the last incoming call's ring, answer and
	 * hang-up times and its number, and a finished test lists start, end, type and totals. For a
	 * caller ("0"), the start, end and type lines are followed by the totals when finished, or
	 * otherwise by this call's outcome. Any other type yields only the trailing newline.
	 */
	public String toString(boolean isTestFinish) {
		String lineBreak = "\n";
		StringBuilder sb = new StringBuilder();

		if (requestType.equals("1")) {
			if (!isTestFinish) {
				sb.append(LanguageManager.getInstance().getString(
						"callTime"));
				sb.append(getLastInComingRingTime());
				sb.append(lineBreak);
				sb.append(LanguageManager.getInstance().getString(
						"callComingActionTime"));
				sb.append(getLastInComingActionTime());
				sb.append(lineBreak);
				sb.append(LanguageManager.getInstance().getString(
						"callHangUpTime"));
				sb.append(getLastInComingEndTime());
				sb.append(lineBreak);
				sb.append(LanguageManager.getInstance().getString(
						"callNumber"));
				sb.append(getInComingNumber());
			} else {
				// The callee summary starts from startTestTime, whereas the caller branch uses
				// startTime.
				sb.append(LanguageManager.getInstance().getString("startTime")); 
				sb.append(getStartTestTime());
				sb.append(lineBreak);
				sb.append(LanguageManager.getInstance().getString("endTime"));
				sb.append(getEndtTime());
				sb.append(lineBreak);
				sb.append(LanguageManager.getInstance().getString("testType"));
				sb.append(getRequestType());
				sb.append(lineBreak);
				// The message count, success count and truncated success rate are passed as
				// arguments to the localized allTestTime text.
				sb.append(LanguageManager.getInstance().getString("allTestTime",
						getMessageCount(), getSuccessCount(),
						getSuccessRate()));

			}
		} else if (requestType.equals("0")) {
				sb.append(LanguageManager.getInstance().getString(
						"startTime"));
				sb.append(getStartTime());
					sb.append(lineBreak);
					sb.append(LanguageManager.getInstance().getString("endTime"));
					sb.append(getEndtTime());
					sb.append(lineBreak);
					sb.append(LanguageManager.getInstance().getString("testType"));
					sb.append(getRequestType());
					sb.append(lineBreak);
					if (isTestFinish) {
						sb.append(LanguageManager.getInstance().getString("allTestTime",
								getMessageCount(), getSuccessCount(),
								getSuccessRate()));
					} else if (isSuccess()) {
						sb.append(LanguageManager.getInstance().getString("voiceCallssuccess"));// 接通成功
					} else {
						sb.append(LanguageManager.getInstance().getString("voiceCallfail"));// 接通失败
					}
		
		}
		// Every result ends with a newline, including the empty one.
		return sb.toString() + "\n";
	}



	/**
	 * Adds bytes to a running total that nothing in this class resets, so one instance accumulates
	 * across every call it is fed.
	 */
	public void addTotalUpTraffic( long thisTimeUpTraffic) {
		this.totalUpTraffic += thisTimeUpTraffic;
	}

	public void addTotalDownTraffic( long thisTimeDownTraffic) {
		this.totalDownTraffic += thisTimeDownTraffic;
	}

	public long getTotalUpTraffic(){
		return totalUpTraffic;
	}
	public long getTotalDownTraffic(){
		return totalDownTraffic;
	}
	
	public String getSummaryDialSuccessRate() {
		// Float division truncated to a whole percent: 7 of 9 gives 77.77…, so "77%". With
		// messageCount 0 and no dial successes, 0/0 is NaN, which casts to 0 and gives "0%".
		summaryDialSuccessRate = (int) ((float) dialSuccessCount / messageCount * 100) + "%";
		return summaryDialSuccessRate;
	}
	public String getSummarySuccessRate() {
		DecimalFormat decimalFormat=new DecimalFormat(".");
		// The ratio of successCount to messageCount, scaled to a percent and formatted with the
		// "." pattern; 0 with no requests.
		summarySuccessRate = decimalFormat.format(messageCount==0?0:(float) successCount / messageCount * 100)+"%";
		return summarySuccessRate;
	}
	/**
	 * Durations are summed in milliseconds, and the getters below return the running totals.
	 */
	public void addTotalConnectTime(long newTotalConnectTime){// 累计接通总时长为ms
		totalConnectTime += newTotalConnectTime;
	}
	public void addTotalEstablishedTime(long newTotalEstablishedTime){// 累计建立总时长为ms
		totalEstablishedTime += newTotalEstablishedTime;		
	}
	public void addTotalWaitTime(long newWaitTime){// 累计等待总时长为ms
		totalWaitTime += newWaitTime;
	}

	public long getTotalConnectTime(){
		return totalConnectTime;
	}
	public long getTotalEstablishedTime(){
		return totalEstablishedTime;
	}
	public long getTotalWaitTime(){
		return totalWaitTime;
	}
}
