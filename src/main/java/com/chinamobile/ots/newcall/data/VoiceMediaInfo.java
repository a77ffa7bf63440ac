/*
 * Builds paths for call recording .wav files from directories and naming parts set beforehand.
 * Each getVoiceName overload uses the temporary directory for mode 0 or the final directory for
 * mode 1, stores the path in voiceName and returns it. Any other mode returns whatever path was
 * stored last. clear sets every field to null.
 */
package com.chinamobile.ots.newcall.data;

import java.io.File;

/**
 * 录音文件信息
 */
public class VoiceMediaInfo {
	/**
	 * 录音文件完整路径
	 */
	private String voiceName;
	/**
	 * 录音文件存放目录
	 */
	private String voiceMeiaPath;
	/**
	 * 临时录音目录
	 */
	private String voiceTempPath;
	/**
	 * 时间戳
	 */
	private String timestamp;
	/**
	 * 运行时长
	 */
	private String runtime;

	/**
	 * 0返回临时录音文件路径，1返回最终录音文件路径
	 */
	public String getVoiceName(int sourceNameOrFinalName) {
		if (sourceNameOrFinalName == 0) {
			voiceName = voiceTempPath + File.separator + "call" + ".wav";
		} else if (sourceNameOrFinalName == 1) {
			// The final name is the timestamp and runtime joined by "-", for example
			// "<dir>/20-35.wav" for timestamp "20" and runtime "35"; unset parts appear as "null".
			voiceName = voiceMeiaPath + File.separator + getTimestamp() + "-" + getRuntime() + ".wav";
		}
		return voiceName;
	}

	public String getVoiceMeiaPath() {
		return voiceMeiaPath;
	}

	public void setVoiceMeiaPath(String voiceMeiaPath) {
		this.voiceMeiaPath = voiceMeiaPath;
	}

	public String getVoiceTempPath() {
		return voiceTempPath;
	}

	public void setVoiceTempPath(String voiceTempPath) {
		this.voiceTempPath = voiceTempPath;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getRuntime() {
		return runtime;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}

	/**
	 * 0返回临时录音文件路径(使用参数时间)，1返回最终录音文件路径(使用成员时间戳)
	 */
	public String getVoiceName(int sourceNameOrFinalName, String taskItemId, String cid, String timestamp) {
		String recordName = "00000000_" + taskItemId  + "." + cid + "_0-" 
		+ timestamp + ".record";
		if (sourceNameOrFinalName == 0) {
			voiceName = voiceTempPath + File.separator + recordName + ".wav";
		} else if (sourceNameOrFinalName == 1) {
			// Mode 0 uses the timestamp argument, but the final name uses the stored timestamp
			// field, so the two names match only if setTimestamp was given the same value.
			voiceName = voiceMeiaPath +File.separator + "00000000_" + taskItemId   + "." +cid + "_0-" + this.timestamp + ".record" + ".wav";
		}
		return voiceName;
	}
	
	public void clear(){
		voiceName = null;
		voiceMeiaPath = null;
		voiceTempPath = null;
		timestamp = null;
		runtime = null;
	}
}
