package com.chinamobile.ots.newcall.data;

import android.content.Context;
import android.text.format.Formatter;

import com.chinamobile.ots.newcall.util.LanguageManager;

/**
 *存放简要输出数值
 */
public class SummaryInfo {
	private String startTime;// 测试开始时间
	private String testType;// 测试类型
	private String dialTargettype;// 目标类型
	private String network;// 网络
	private boolean isDialSuccess;// 是否试呼成功
	private String isSuccess;// 是否成功
	private String waitTime = "0";// 等待时长
	private String successRate;// 成功率
	private String dialSuccessRate;// 拨打成功率
	private String ringingTime;// 振铃响应时长
	private String targetNum;// 拨打号码
	private long connectTime;// 通话时长
	private long establishedTime;// 通话建立时长
	private long upTraffic;// 上传总流量 单位:byte
	private long downTraffic;// 下载总流量 单位:byte

	/**
	 * 5G下回落到CS域发生的拨打个数
	 */
	private String fallbackToCs = null;
	/**
	 * 5G下会回落到LTE发生的拨打个数
	 */
	private String backToLte = null;

	/**
	 * Context
	 */
	private Context context;

	public SummaryInfo(Context context) {
		this.context = context;
	}
	/**
	 *是否拨打成功
	 * @return
	 */
	public String getIsDialSuccess() {
		return isDialSuccess?LanguageManager.getInstance().getString("success"):LanguageManager.getInstance().getString("false");
	}
	/**
	 *是否拨打成功
	 *@param isDialSuccess 是否拨打成功
	 */
	public void setIsDialSuccess(boolean isDialSuccess) {
		this.isDialSuccess = isDialSuccess;
	}
	/**
	 *拨打号码
	 * @return
	 */
	public String getTargetNum() {
		return targetNum;
	}
	/**
	 *拨打号码
	 * @param targetNum
	 */
	public void setTargetNum(String targetNum) {
		this.targetNum = targetNum;
	}
	/**
	 *振铃时长
	 * @return
	 */
	public String getRingingTime() {
		return ringingTime;
	}

	/**
	 * 振铃时长
	 * 
	 * @param ringingTime
	 */
	public void setRingingTime(String ringingTime) {
		this.ringingTime = ringingTime;
	}

	/**
	 * 上传流量
	 * 
	 * @return
	 */
	public long getUpTraffic() {
		return upTraffic;
	}

	/**
	 * 上传流量
	 * 
	 * @param upTraffic
	 */
	public void setUpTraffic(Long upTraffic) {
		// Unboxing a null Long here throws NullPointerException.
		this.upTraffic = upTraffic;
	}

	/**
	 * 下载流量
	 * 
	 * @return
	 */
	public long getDownTraffic() {
		return downTraffic;
	}

	/**
	 * 下载流量
	 * 
	 * @param downTraffic
	 */
	public void setDownTraffic(long downTraffic) {
		this.downTraffic = downTraffic;
	}

	/**
	 * 拨打成功率
	 * 
	 * @return
	 */
	public String getDialSuccessRate() {
		return dialSuccessRate;
	}

	/**
	 * 拨打成功率
	 * 
	 * @param dialSuccessRate
	 */
	public void setDialSuccessRate(String dialSuccessRate) {
		this.dialSuccessRate = dialSuccessRate;
	}

	/**
	 * 开始时间
	 * 
	 * @return
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * 开始时间
	 * 
	 * @param startTime
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 测试类型
	 * 
	 * @return
	 */
	public String getTestType() {
		String str = "";
		// testType must be set before this or toString, because a null value throws
		// NullPointerException. Codes other than "0" and "1" give an empty label.
		if(testType.equals("0")){
			str = LanguageManager.getInstance().getString("callTest");
		}
		if(testType.equals("1")){
			str = LanguageManager.getInstance().getString("receivedTest");
		}
		return str;
	}

	/**
	 * 测试类型
	 * 
	 * @param testType
	 */
	public void setTestType(String testType) {
		this.testType = testType;
	}

	/**
	 * 拨打目标类型
	 * @return
	 */
	public String getDialTargettype() {
		return dialTargettype;
	}

	/**
	 * 拨打目标类型
	 * @param dialTargettype
	 */
	public void setDialTargettype(String dialTargettype) {
		this.dialTargettype = dialTargettype;
	}
	/**
	 * 拨打网络类型
	 * @return
	 */
	public String getNetwork() {
		return network;
	}

	/**
	 * 拨打网络类型
	 * @param network
	 */
	public void setNetwork(String network) {
		this.network = network;
	}
	
	/**
	 * 是否成功
	 * 
	 * @return
	 */
	public String isSuccess() {
		// Success depends only on a positive established time. The result is stored in the field
		// that getSuccessRate reads after calling this.
		if (establishedTime>0) {
			isSuccess = LanguageManager.getInstance().getString("success");
		} else {
			isSuccess = LanguageManager.getInstance().getString("false");
		}
		return isSuccess;
	}

	/**
	 * 成功率
	 * 
	 * @return
	 */
	public String getSuccessRate() {
		// isSuccess() sets the field from the current established time. The match requires the
		// localized "success" text to be exactly "成功" or "success".
		isSuccess();
		if("成功".equals(isSuccess) || "success".equals(isSuccess)){
			successRate = "100%";
		}else{
			successRate = "0%";
		}
		return successRate;
	}

	/**
	 * 等待时间
	 * 
	 * @return
	 */
	public String getWaitTime() {
		return waitTime;
	}

	/**
	 * 等待时长(ms)
	 * 
	 * @param waitTime
	 */
	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	/**
	 * 通话时长(ms)
	 * 
	 * @return
	 */
	public long getConnectTime() {
		return connectTime;
	}

	/**
	 * 通话时长(ms)
	 * 
	 * @param connectTime
	 */
	public void setConnectTime(long connectTime) {
		this.connectTime = connectTime;
	}

	/**
	 * 建立时长(ms)
	 * 
	 * @return
	 */
	public long getEstablishedTime() {
		return establishedTime;
	}

	/**
	 * 建立时长(ms)
	 * 
	 * @param establishedTime
	 */
	public void setEstablishedTime(long establishedTime) {
		this.establishedTime = establishedTime;
	}
	
	/**
	 * 5G下回落至CS次数
	 * @return
	 */
	public String getFallbackToCs() {
		return fallbackToCs;
	}

	public void setFallbackToCs(String fallbackToCs) {
		this.fallbackToCs = fallbackToCs;
	}

	/**
	 * 5G下会回落LTE次数
	 * @return
	 */
	public String getBackToLte() {
		return backToLte;
	}

	public void setBackToLte(String backToLte) {
		this.backToLte = backToLte;
	}

	/**
	 * 适用于输出到文件格式
	 * 
	 * @return
	 */
	@Override
	public String toString() {
		// Caller tests ("0") add the dial-success and wait-time columns, so caller and callee rows
		// have different column counts. Every column, including the last, ends with a comma.
		boolean showWaitTime = "0".equals(testType);
		String comma = ",";
		StringBuilder sb = new StringBuilder();
		sb.append(getStartTime()).append(comma);
		sb.append(getTestType()).append(comma);
		sb.append(getNetwork()).append(comma);
		if (showWaitTime) {
			sb.append(getIsDialSuccess()).append(comma);
		}
		sb.append(isSuccess()).append(comma);
		if(showWaitTime){
			sb.append(getWaitTime()).append(comma);
			sb.append(getConnectTime()).append(comma);
			sb.append(getEstablishedTime()).append(comma);
		}else{
			sb.append(getConnectTime()).append(comma);
			sb.append(getEstablishedTime()).append(comma);
		}
		// Fallback counts that were never set are written as 0.
		sb.append(getFallbackToCs()==null?0:fallbackToCs).append(comma);
		sb.append(getBackToLte()==null?0:backToLte).append(comma);
		// Traffic is written as readable sizes through the held Context, not as raw bytes.
		sb.append(Formatter.formatFileSize(context, getUpTraffic())).append(comma);
		sb.append(Formatter.formatFileSize(context, getDownTraffic())).append(comma);
		return sb.toString();
	}
	
	public void clear(){
		// Drops the Context reference that toString uses for the traffic columns.
		context = null;
	}
}
