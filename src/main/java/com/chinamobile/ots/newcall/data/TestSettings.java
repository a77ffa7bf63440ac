/*
 * Holds per-instance file names for the detailed and summary result CSVs. It also holds two static
 * strings shared by all instances: a version name left null and a log version suffix of "_1".
 */
package com.chinamobile.ots.newcall.data;

/**
 * 测试结果CSV文件名设置
 */
public class TestSettings {
	/**
	 * 详细结果CSV文件名
	 */
	private String detailCSV;

	/**
	 * 简要结果CSV文件名
	 */
	private String abstractCSV;
	/**
	 * OTS的版本号
	 */
	public static String OTSVersionName;

	public String getAbstractCSV() {
		return abstractCSV;
	}

	public void setAbstractCSV(String abstractCSV) {
		this.abstractCSV = abstractCSV;
	}

	public String getDetailCSV() {
		return detailCSV;
	}

	public void setDetailCSV(String detailCSV) {
		this.detailCSV = detailCSV;
	}

	public static String logVersionName = "_1";
}
