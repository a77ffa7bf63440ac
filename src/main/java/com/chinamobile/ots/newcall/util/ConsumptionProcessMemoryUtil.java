/*
 * Runs the system top command once, parses its output into one map per process row (keyed by CPU%,
 * PID, RSS and Name) and derives an overall CPU percentage from the summary line. initPMUtil must
 * be called first: it creates processList, fetches top's output and parses it. getMemInfoByPid and
 * getMemInfoByPname then search that list and return a map with "cpu" and "memory" entries,
 * defaulting to "0%" and "0K" when no row matches. clear empties and drops the list, so lookups
 * after clear need another initPMUtil.
 */
package com.chinamobile.ots.newcall.util;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsumptionProcessMemoryUtil {
	
	private final static String INDEX_CPU= "CPU%";
	private final static String INDEX_PID= "PID";
	private final static String INDEX_RSS= "RSS";
	private final static String INDEX_NAME= "Name";
	/**
	 * Null until initPMUtil runs and again after clear; the lookup methods need it non-null.
	 */
	private List<HashMap<String,String>> processList= null;
	/**
	 * Overall CPU use as text such as "5%", set only by parseProcessRunningInfo; it stays "" if
	 * top never produced output.
	 */
	public String cpuPercent = "";
	
	/**
	 * 获取进程信息
	 * @return
	 */
	private String getProcessRunningInfo()
	{
		// Stays null when running top throws IOException, and initPMUtil then skips parsing.
		String string = null;
		Log.i("fetch_process_info", "start. . . . ");
		CMDExecute cmdexe = new CMDExecute();
		try 
		{
			String[] args = {"/system/bin/top","-n","1"};
			string = cmdexe.run(args, "/system/bin/");
		} catch (IOException ex) 
		{
			Log.i("fetch_process_info", "ex=" + ex.toString());
		}
		return string;
	}
	
	/**
	 * 取PMU
	 * @return int 进程条目数
	 */
	private int parseProcessRunningInfo(String infoString)
	{
		
		boolean bIsProcInfo = false;
		String[] rows = infoString.split("[\n]+");
		String[] keys = null;
	 	for(int i=0; i < rows.length; i++)
	 	{
	 		String tempString = rows[i];
	 		// Each row containing "PID" replaces the header keys, and rows before the first such
	 		// row are skipped.
	 		if(tempString.indexOf(INDEX_PID) != -1)
	 		{
	 			
	 			keys = tempString.trim().split("[ ]+");
	 			bIsProcInfo = true;
	 			continue;
	 		}
	 		if(bIsProcInfo)
	 		{
	 			String[] values = tempString.trim().split("[ ]+");
	 			// Rows whose token count differs from the header's are dropped, so summary lines
	 			// or names containing spaces never misalign columns.
	 			if(values.length == keys.length)
	 			{
	 				HashMap<String,String> valueMap = new HashMap<String,String>();
		 			for(int j=0; j<keys.length; j++)
		 			{
		 				String value = values[j];
		 				// Header tokens match by substring into fixed keys, so a row from a top
		 				// without some column simply lacks that key.
		 				if(keys[j].indexOf(INDEX_CPU) != -1)
		 				{
		 					valueMap.put(INDEX_CPU, value);
		 				}
		 				if(keys[j].indexOf(INDEX_PID) != -1)
		 				{
		 					valueMap.put(INDEX_PID, value);
		 				}
		 				if(keys[j].indexOf(INDEX_RSS) != -1)
		 				{
		 					valueMap.put(INDEX_RSS, value);
		 				}
		 				if(keys[j].indexOf(INDEX_NAME) != -1)
		 				{
		 					valueMap.put(INDEX_NAME, value);
		 				}
		 			}
		 			processList.add(valueMap);
	 			}
	 			
	 		}
	 	}
		int percent = 0;
	 	// Adds up the number just before each "%" on the second row. For example, "User 3%, System
	 	// 2%, IOW 0%, IRQ 0%" gives 3+2+0+0 = 5. With fewer than two rows, or a second row that is
	 	// not such a summary, 5 is used.
	 	if (rows.length >= 2) {
		 	String[] words2 = rows[1].split("%");
			try {
				for (int i = 0; i < words2.length; i++) {
					// If any piece's last word is not a number, NumberFormatException discards the
					// partial sum and the fallback of 5 applies.
					percent += Integer.valueOf(words2[i].substring(words2[i].lastIndexOf(" ") + 1));
				}
			} catch (NumberFormatException e) {
				percent = 5;
			}
		}else{
			percent = 5;
		}

		// Sums above 100 are capped as "99%".
		if (percent>100) {
			cpuPercent = "99%";
		}else{
			cpuPercent = percent + "%";
		}

		
		return processList.size();
	}
	
	//构造
	 public  void initPMUtil(){
		// A fresh list on each call, so repeated calls replace the previous snapshot rather than
		// adding to it.
		processList = new ArrayList<HashMap<String,String>>();

		String resultString = getProcessRunningInfo();
		// When top could not run, the list stays empty and cpuPercent keeps its value.
		if (resultString != null) {
			parseProcessRunningInfo(resultString);
		}
	}
	
	/**
	 * 根据进程ID取信息
	 * @param pid
	 * @return
	 */
	public  HashMap<String,String> getMemInfoByPid(int pid)
	{
		int countNum = processList.size();
		HashMap<String,String> infoMap = new HashMap<String,String>();
		for(int i=0; i<countNum; i++)
		{
			HashMap<String,String> tempMap = processList.get(i);
			String tempPidString = tempMap.get(INDEX_PID);
			// A non-numeric PID value would make parseInt throw NumberFormatException.
			if(tempPidString != null && Integer.parseInt(tempPidString)==pid)
			{
				infoMap.put("cpu", tempMap.get(INDEX_CPU));
				infoMap.put("memory", tempMap.get(INDEX_RSS));
				break;
			}
		}
		// Empty only when no row matched; a matched row lacking CPU or RSS yields null values
		// instead of the defaults.
		if(infoMap.size() <= 0)
		{
			infoMap.put("cpu", "0%");
			infoMap.put("memory", "0K");
		}
		return infoMap;
	}
	public  HashMap<String,String> getMemInfoByPname(String pname)
	{
		int countNum = processList.size();
		HashMap<String,String> infoMap = new HashMap<String,String>();
		for(int i=0; i<countNum; i++)
		{
			HashMap<String,String> tempMap = processList.get(i);
			String tempNameString = tempMap.get(INDEX_NAME);
			if(tempNameString != null && pname.equals(tempNameString))
			{
				String cpuString = tempMap.get(INDEX_CPU);
				// Drops the "%" and parses the integer, so "12%" gives 12; a fractional value such
				// as "1.5%" throws NumberFormatException.
				int cpu = Integer.parseInt(cpuString.split("%")[0]);
				if (cpu > 100) {

					// For example "150%" is reported as "99%".
					infoMap.put("cpu", "99%");
				}else{
					infoMap.put("cpu", tempMap.get(INDEX_CPU));
				}
				infoMap.put("memory", tempMap.get(INDEX_RSS));
				break;
			}
		}
		if(infoMap.size() <= 0)
		{
			infoMap.put("cpu", "0%");
			infoMap.put("memory", "0K");
		}
		return infoMap;
	}
	
	//销毁
	public  void clear(){
	     processList.clear();
	     processList = null;
	}

	
	
}
