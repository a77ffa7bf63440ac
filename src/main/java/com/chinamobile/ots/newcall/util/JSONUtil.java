/*
 * Reads a task-parameter JSON file and exposes its fields through getters. The constructor reads
 * the whole file as UTF-8 and drops a leading BOM. It then copies the top-level taskItemID,
 * taskItemName and PairCode, plus fields of the nested taskItemPara object, into instance fields.
 * Any read or parse failure, including a missing key, is printed and swallowed, so the failing
 * field and every later one stay null. Most String getters turn null into "" and keep it, but
 * getDIALTarget, both wait-timer getters, getPaircode and getStatusCode can return null.
 */
package com.chinamobile.ots.newcall.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：解析json文件，取得json文件信息
 *
 */

public class JSONUtil {
	private String taskItemID;
	private String taskItemName;
	private String recording;
	private String requestType;
	private String DIALTarget;
	private String DIALtargettype;
	private String getthourghtime;
	private String timeOut;
	private String taskinterval;
	private String runTime;
	private String paircode;
	/**
	 * Gets an entry only when DailType is "0" and TargetPhoneType is "0", and then holds just
	 * TargetPhoneNum; type "1" adds nothing.
	 */
	private List<String> listDIALTarget = null;
	private String waitTimer_BeforeCall;
	private String waitTimer_AfterCall;
	private String answerInterval;
	/**
	 * Copy of the PairCode value, returned by getStatusCode.
	 */
	private String pairCode;

	/**
	 * 功能描述：取得DIALTarget
	 *
	 */
	public String getDIALTarget() {
		return DIALTarget;
	}
	/**
	 * 功能描述：获得任务编号
	 * 输出： taskItemID
	 */
	public String getTaskItemID() {
		// The null-to-"" replacement is stored, so later calls return the same empty string.
		if (taskItemID == null) {
			taskItemID = "";
		}
		return taskItemID;
	}

	/**
	 * 功能描述：获得任务名称
	 * 输出： taskItemName
	 */
	public String getTaskItemName() {
		if (taskItemName == null) {
			taskItemName = "";
		}
		return taskItemName;
	}
	/**
	 * 功能描述：获得requestType
	 * 输出： requestType
	 */
	public String getRequestType() {
		if (requestType == null) {
			requestType = "";
		}
		return requestType;
	}

	/**
	 * 功能描述：获得DIALtargettype
	 * 输出： DIALtargettype
	 */
	public String getDIALtargettype() {
		if (DIALtargettype == null) {
			DIALtargettype = "";
		}
		return DIALtargettype;
	}
	/**
	 * 功能描述：获得录音
	 *  输出： Recording
	 **/
	public String getRecording() {
		if (recording == null) {
			recording = "";
		}
		return recording;
	}
	/**
	 * 功能描述：获得呼叫等待超时时长
	 * 输出：CallerTimeout
	 */
	public String getGetthourghtime() {
		if (getthourghtime == null) {
			getthourghtime = "";
		}
		return getthourghtime;
	}

	/**
	 * 功能描述：获得任务超时时长
	 * 输出： TaskTimeOut
	 */
	public String getTimeOut() {
		if (timeOut == null) {
			timeOut = "";
		}
		return timeOut;
	} 
 	/**
	 * 功能描述 获得任务间隔
	 *  输出：taskinterval
	 */
	public String getTaskinterval() {
		if (taskinterval == null) {
			taskinterval = "";
		}
		return taskinterval;
	}
	/**
	 * 功能描述：获得运行次数
	 * 输出：ExecTimes
	 */
	public String getRunTime() {
		if (runTime == null) {
			runTime = "";
		}
		return runTime;
	}

	/**
	 * 功能描述：获得目标电话列表
	 * 输出：listDIALTarget<String>
	 */
	public List<String> getListDIALTarget() {
		// Empty when no target was added, and null after clear.
		return listDIALTarget;
	}
	/**
	 * 功能描述：获取自动应答间隔
	 * 输出：answerInterval
	 */
	public String getAnswerInterval() {
		if (answerInterval == null) {
			answerInterval = "";
		}
		return answerInterval;
	}
	/**
	 * 功能描述：获取呼叫前等待时长
	 * 输出:waitTimer_BeforeCall
	 */
	public String getWaitTimer_BeforeCall(){
		// Unlike most getters here, null is returned as is when the key was missing or parsing
		// stopped earlier.
		return waitTimer_BeforeCall;
	}
	/**
	 * 功能描述：获取呼叫后等待时长
	 * 输出:waitTimer_AfterCall
	 */
	public String getWaitTimer_AfterCall(){
		return waitTimer_AfterCall;
	}
	public String getPaircode(){
		return paircode;
	}

	public String getStatusCode() {
		return pairCode;
	}

	/**
	 * 功能描述：读取json数据
	 * 输入：taskItemParamPath json文件路径, context Context
	 * @throws IOException 
	 */
	@SuppressWarnings("resource")
	public JSONUtil(String taskItemParamPath, Context context, String localPhoneNum) throws IOException {
		InputStream inputStream = null;
		// The field initializer leaves this null, so each instance starts with a new empty list.
		if (listDIALTarget == null) {
			listDIALTarget = new ArrayList<String>();
		}
		try {
			File file = new File(taskItemParamPath);
             inputStream = new FileInputStream(file);
			InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
			BufferedReader buf = new BufferedReader(reader);
			String tmp = "";
			String result = "";
			// readLine drops line breaks, so lines are joined with no separator; JSON allows raw
			// line breaks only as whitespace between tokens, so the joined text parses the same.
			while ((tmp = buf.readLine()) != null) {
				result += tmp;
			}
			if (result != null && result.startsWith("\ufeff")) { // 去除UTF-8 BOM
                result = result.substring(1);
            }
			JSONObject json = new JSONObject(result);
			// getString coerces numbers to text, so 30 becomes "30"; a missing key throws
			// JSONException, which the catch below absorbs.
			taskItemID = json.getString("taskItemID");
			taskItemName = json.getString("taskItemName");
			paircode = json.getString("PairCode");
			pairCode = paircode;
			JSONObject taskItemPara = json.getJSONObject("taskItemPara");
			requestType = taskItemPara.getString("DailType");
			// Target fields are read only when DailType is "0"; otherwise DIALTarget stays null
			// and getDIALtargettype returns "".
			if(requestType.equals("0")){
			DIALtargettype = taskItemPara.getString("TargetPhoneType");
			DIALTarget = taskItemPara.getString("TargetPhoneNum");
			if(DIALtargettype.equals("0")){
				listDIALTarget.add(DIALTarget);
			}else if(DIALtargettype.equals("1")){
			}
			}
			// Read whatever the DailType value is.
			recording = taskItemPara.getString("Audio_Recording");
			getthourghtime = taskItemPara.getString("CallerTimeout");
			timeOut = taskItemPara.getString("TaskTimeOut");
			taskinterval = taskItemPara.getString("TaskInterval");
			runTime = taskItemPara.getString("ExecTimes");
			answerInterval = taskItemPara.getString("AutoAnswerTimer");
			waitTimer_BeforeCall = taskItemPara.getString("WaitTimer_BeforeCall");
			waitTimer_AfterCall = taskItemPara.getString("WaitTimer_AfterCall");

		} catch (Exception e) {
			// Exceptions from opening and reading the file are caught here too, so the declared
			// IOException can come only from close below.
			e.printStackTrace();
		} finally {
		    if (inputStream != null) {
                // Closing the underlying stream releases the file; the reader wrappers around it
                // hold no other resource.
                inputStream.close();
                inputStream = null;
            }
		}
	}

	public void clear(){
		// Afterwards getListDIALTarget returns null; a second call does nothing.
		if(listDIALTarget!=null){
			listDIALTarget.clear();
			listDIALTarget = null;
		}
	}

}
