/*
 * Talks to a cloud test server over HTTP GET to get a serving number for a voice or SMS test, to
 * release that number when the test ends, and to fetch a dial URL. Each request is built from the
 * shared static IP and PORT plus the device IMEI and IMSI read through UtilsMethod. It uses
 * 10-second connect and read timeouts, and only a 200 response body is read. uploadStatus returns
 * the number and an execution ID, and that ID is what uploadStopStatus later sends back to free
 * the number. Failures are printed or swallowed rather than thrown, so callers get an empty or
 * unset result instead of an exception.
 */
package com.chinamobile.ots.newcall.util;

import android.content.Context;
import android.util.Log;

import com.evrerel.monitorlibrary.util.UtilsMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报接收短信电话的状态
 */
public class StatusUtils {
	
	/**
	 * Address of the cloud test server; a caller or a test may point it elsewhere.
	 */
	public static String IP = "203.0.113.10";
	public static String PORT = "80";
	/*****************上报取回来用的号码**********************/
	/**
	 * 上报语音和短信业务的接收电话或者短信中心
	 */
	public static StatusObject uploadStatus(Context context,String pairCode,String testType,String localPhoneNum,String targetPhoneNum){	
		// Returned even when the request fails, so callers must check its fields; they are
		// assigned only when the server answers 200 with both number and executeID keys.
		StatusObject obj = new StatusObject();
		
		String imei_str = UtilsMethod.getIMEI(context);
		String imsi_str = UtilsMethod.getIMSI(context);
		HttpURLConnection urlConnection = null;
		try{
			// Values go into the query as given, in the order type, imei, imsi, caseid; for
			// example pairCode 42 ends the URL with &caseid=42.
			String urlStr = "http://"+IP+":"+PORT+"/ctp/cloudtest/getServingNumber.do?"
					+ "type="+testType
					+ "&imei="+imei_str
					+ "&imsi="+imsi_str
					+ "&caseid="+pairCode;
			Log.e("", "urlStr:"+urlStr);
			URL url = new URL(urlStr);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("GET");
			int code = urlConnection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				List<String> num_list = new ArrayList<String>();
				//得到请求到的内容
				InputStream is = urlConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String sCurrentLine = "";
				String sTotalString = "";
				// readLine strips line breaks, so a body spread over several lines is joined into
				// one string before JSON parsing.
				while ((sCurrentLine = br.readLine()) != null) {
					sTotalString += sCurrentLine;
				}
				br.close();
				if (sTotalString != null && !sTotalString.equals("")) {
					Log.e("", "sTotalString:"+sTotalString);
					JSONObject resObject = new JSONObject(sTotalString);
					
					// getString throws JSONException when the key is absent, which skips the
					// assignments below and leaves obj as it was created.
					String num = resObject.getString("number");
					// An empty number is left out, so num_list can be empty while executeID is
					// still set.
					if (num != null && !num.equals("")) {
						num_list.add(num);
					}
					
					String executeID = resObject.getString("executeID");
					
					obj.num_list = num_list;
					obj.executeID = executeID;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after an exception, so the connection is always
			// released.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return obj;
	}
	
	/**
	 * 上报业务结束了，为了释放号码，回收资源回调这个接口
	 */
	public static StatusObject uploadStopStatus(final Context context,final String executeid,boolean ifRunInThread){
		StatusObject obj = null;
		// With ifRunInThread true, the request runs on a new thread and this method returns null
		// at once, so the thread's StatusObject is discarded; only the synchronous branch returns
		// a result.
		if(ifRunInThread){
			new Thread(){
				public void run(){
					uploadStopStatusDetail(context,executeid);
				}
				
			}.start();
		}else{
			obj = uploadStopStatusDetail(context,executeid);
		}
		return obj;
	}
	
	/**
	 * Sends stopServingNumber.do with executeID, imei and imsi, then reads and parses the reply
	 * exactly as uploadStatus does, so a missing number or executeID key leaves the result unset.
	 */
	private static StatusObject uploadStopStatusDetail(Context context,String executeid){
		StatusObject obj = new StatusObject();
		String imei_str = UtilsMethod.getIMEI(context);
		String imsi_str = UtilsMethod.getIMSI(context);
		HttpURLConnection urlConnection = null;
		try{
			String urlStr = "http://"+IP+":"+PORT+"/ctp/cloudtest/stopServingNumber.do?"
					+ "executeID="+executeid
					+ "&imei="+imei_str
					+ "&imsi="+imsi_str;
			Log.e("", "urlStr:"+urlStr);
			URL url = new URL(urlStr);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("GET");
			int code = urlConnection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				List<String> num_list = new ArrayList<String>();
				//得到请求到的内容
				InputStream is = urlConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String sCurrentLine = "";
				String sTotalString = "";
				while ((sCurrentLine = br.readLine()) != null) {
					sTotalString += sCurrentLine;
				}
				br.close();
				if (sTotalString != null && !sTotalString.equals("")) {
					Log.e("", "sTotalString:"+sTotalString);
					JSONObject resObject = new JSONObject(sTotalString);
					
					String num = resObject.getString("number");
					if (num != null && !num.equals("")) {
						num_list.add(num);
					}
					
					String executeID = resObject.getString("executeID");
					
					obj.num_list = num_list;
					obj.executeID = executeID;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return obj;
	}
	
	/**
	 * 获取运营商分配的手机号
	 */
	public static String getOperatorPhoneNum(){
		// Stays empty when the connection, the response code or the parsing fails, because every
		// exception is swallowed below.
		String num = "";
		HttpURLConnection urlConnection = null;
		try{
			// Built from IP without PORT, so the request goes to the default HTTP port 80 whatever
			// PORT holds.
			String urlStr = "http://"+IP+"/ctp/ipauto/getCtpHTTPUrl.do?type=dial";
			URL url = new URL(urlStr);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("GET");
			int code = urlConnection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				//得到请求到的内容
				InputStream is = urlConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String sCurrentLine = "";
				String sTotalString = "";
				while ((sCurrentLine = br.readLine()) != null) {
					sTotalString += sCurrentLine;
				}
				br.close();
				if (sTotalString != null && !sTotalString.equals("")) {
					Log.e("", "getOperatorPhoneNum--sTotalString:"+sTotalString);
					JSONObject resObject = new JSONObject(sTotalString);
					// The value under the url key is what this method returns.
					num = resObject.getString("url");
				}
			}
		}catch(Exception e){
		}finally{
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return num;
	}
}
