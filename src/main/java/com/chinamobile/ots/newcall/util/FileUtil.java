/*
 * Static helpers that create folders under the external storage root and append text to files. Log
 * output appends content encoded in the platform default charset, while abstract and detail CSV
 * output append it as gb2312. Every write opens the file in append mode, writes once and closes,
 * and IO errors are printed rather than thrown.
 */
package com.chinamobile.ots.newcall.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 *  功能描述：文件处理类<br>
 *  
 */
public class FileUtil {
    //sdcard存储路径
    private static final String SDCard = Environment.getExternalStorageDirectory().getPath();
    /**
     * Prefix stripped from incoming paths by creatSDCardDirectory.
     */
    private static final String DIRECTORY = SDCard + "/";
	 /**
	  * 功能描述：creat SDCard Directory
      * @param：path:folderPath
      * @return type：void
	  */
	 public static void creatSDCardDirectory(String dir){
		 String[] folders = null;
		 String path="";
		 // With root "/sdcard", dir "/sdcard/a/b" becomes "a/b", creating /sdcard/a and then
		 // /sdcard/a/b; a dir outside the root such as "/data/x" is recreated beneath it as
		 // /sdcard/data/x.
		 String folderPath = dir.replace(DIRECTORY, "");
		 folders = folderPath.split("/");
		 for(int i=0;i<folders.length;i++){
			 // Empty pieces from leading or doubled slashes are skipped.
			 if(folders[i].equals("")){
			 }
			 else{
				 path=path+"/"+folders[i];
				 File file = new File(SDCard+path);
				 if(!file.exists()){
					 // The mkdirs result is not checked, so a failed creation goes unnoticed.
					 file.mkdirs();
				 }
			 }
		 }
	 }
	 
	 /**
	  * 功能描述：create default Directory
	  * @param：
	  * @return type：void
	  */
	 public static void createDefaultDirectory(){
	 }


	/**
	 * 功能描述：日志文件输出
	 * @param：logPath:日志文件输出路径 content:日志内容
	 * @return type：void
	 */
	public static void outputLog(String logPath,String content){
		saveData(logPath,content);
	}
	
	/**
	  * 功能描述：数据摘要文件输出（CSV）
	  * @param：abstractPath:数据摘要文件输出路径
	  * @return type：void
	  */
	 public static void outputAbstract(String abstractPath,String content){
		 outputCsv(abstractPath, content);
	 }
	 
	 /**
	  * 功能描述：数据明细文件输出（CSV）
	  * @param：detailPath:数据明细文件输出路径
	  * @return type：void
	  */
	 public static void outputDetail(String detailPath,String content){
		 outputCsv(detailPath, content);
	 }
	 
	 /**
	  * 功能描述：CSV文件输出(现用于数据摘要，数据明细)
	  * @param：csvPath:CSV文件输出路径
	  * @return type：void
	  */
	 private static void outputCsv(String csvPath,String content){
	    // A null or empty path writes nothing.
	    if(csvPath != null && !csvPath.equals("")){
           File file = null;//定义文件
           OutputStreamWriter ouw = null;//输出字符流
           BufferedWriter bw = null;
			try { 
				if(file==null){
					file = new File(csvPath);/*打开文件*/
				}
				if(ouw==null){
					// The true flag appends to existing content instead of overwriting it.
					ouw = new OutputStreamWriter(new FileOutputStream(file, true),"gb2312");
				}
				if(bw==null){
					bw = new BufferedWriter(ouw);	
				}
				bw.write(content);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if(bw != null){
						// Closing the BufferedWriter flushes its buffered text; without it the
						// content could never reach the file.
						bw.close();
					}
					if(ouw != null){    
						ouw.close();
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 	
			}
		}
	}
	
	/**
	 * 功能描述：save data to text file 
	 * @param  path:fileName, content:content
	 * @return type:void
	 */
	private static void saveData(String path,String content){
		File file = new File(path);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, true);//append data to file
			// getBytes uses the platform default charset, unlike the gb2312 CSV output.
			fos.write(content.getBytes()); 
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if(fos != null){
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
