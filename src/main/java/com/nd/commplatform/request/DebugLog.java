/*
 * Routes tagged log messages either to Android's logcat or to a text file, depending on two static
 * switches that both start off. When file output is on, the first write picks a file path,
 * creating the file with a UTF-8 byte order mark if it is new. It then keeps one RandomAccessFile
 * in static state, and every later write appends to it. Entries are written as timestamp, tag and
 * message separated by colons, one per CRLF-terminated line.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

public class DebugLog {

	/**
	 * Default file location; it is replaced by a file in the app's private files directory when
	 * this path's parent directory is not writable.
	 */
	private static String logPath = "/sdcard/sns/log.txt";
	
	private static RandomAccessFile logWriter = null;
	private static File logFile = null;

	/**
	 * When false, messages go to logcat at the level matching the calling method; when true, every
	 * level goes to the file with no level marker.
	 */
	private static boolean fileOutputEnabled = false;
	/**
	 * Master switch checked first by every logging method; when false nothing is logged anywhere.
	 */
	private static boolean loggingEnabled = false;
	
	private static void openLogFile(Context context){
		try {			
			logFile = new File(logPath);
			// Throwing here jumps to the fallback below, so an unwritable default directory and
			// any other failure both end on the private files path.
			if (!logFile.getParentFile().canWrite()) {
				throw new IOException(logPath);
			}
		} catch (Exception e){
			e.printStackTrace();
			logPath = context.getFilesDir().getPath() + "/log.txt";
			logFile = new File(logPath);
		}
		
		if (!logFile.exists()){
			try {
				logFile.createNewFile();
				// UTF-8 byte order mark
	            logWriter = new RandomAccessFile(logPath, "rw");
	            logWriter.write(0xEF);
	            logWriter.write(0xBB);
	            logWriter.write(0xBF);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void debug(String tag, String message, Context context) {
		if (!loggingEnabled) {
			return ;
		}
		if (!fileOutputEnabled) {
			Log.d(tag, message);
		} else {
			writeToFile(tag, message, context);
		}
	}

	public static void error(String tag, String message, Context context) {
		if (!loggingEnabled) {
			return ;
		}
		if (!fileOutputEnabled) {
			Log.e(tag, message);
		} else {
			writeToFile(tag, message, context);
		}
	}

	public static void info(String tag, String message, Context context) {
		if (!loggingEnabled) {
			return ;
		}
		if (!fileOutputEnabled) {
			Log.i(tag, message);
		} else {
			writeToFile(tag, message, context);
		}
	}

	public static void verbose(String tag, String message, Context context) {
		if (!loggingEnabled) {
			return ;
		}
		if (!fileOutputEnabled) {
			Log.v(tag, message);
		} else {
			writeToFile(tag, message, context);
		}
	}

	public static void warn(String tag, String message, Context context) {
		if (!loggingEnabled) {
			return ;
		}
		if (!fileOutputEnabled) {
			Log.w(tag, message);
		} else {
			writeToFile(tag, message, context);
		}
	}

	public static boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public static void setLoggingEnabled(boolean loggingEnabled) {
		DebugLog.loggingEnabled = loggingEnabled;
	}

	public static boolean isFileOutputEnabled() {
		return fileOutputEnabled;
	}

	/**
	 * 设置是否把日志写入文件
	 * 
	 * @param fileOutputEnabled
	 */
	public static void setFileOutputEnabled(boolean fileOutputEnabled) {
		DebugLog.fileOutputEnabled = fileOutputEnabled;
	}

	private static void writeToFile(String tag, String message, Context context) {
		if (logFile == null){
			openLogFile(context);
		}
		
		if (logWriter == null){
			try {
				logWriter = new RandomAccessFile(logPath, "rw");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
		}
		

        

        try{   
        	synchronized(logFile){
        		// Seeking to the current file length makes each entry land after the byte order
        		// mark and earlier entries rather than overwrite them.
        		int length = Integer.parseInt(String.valueOf(logFile.length()));
        		try {
        			logWriter.seek(length);
        		} catch (IOException e2) {
        			e2.printStackTrace();
        		}
        		StringBuilder msg = new StringBuilder();          
                
        		msg.append(getTimestamp()).append(":").append(tag)   
                .append(":").append(message);      
        		
        		logWriter.write(msg.toString().getBytes());
        		logWriter.write("\r\n".getBytes());           
        	}            
        } catch (UnsupportedEncodingException e1) {        
        } catch (IOException e) {		
		}
	}

	public static void closeLogFile(){
		if (logWriter != null){
			try {
				logWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String getTimestamp() { 
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(System.currentTimeMillis()));
		
		StringBuilder sb = new StringBuilder(20);
		// Fields are not zero-padded, so a minute of 7 prints as 7, not 07; the month is shifted
		// by one because Calendar months count from 0.
		sb.append(now.get(Calendar.YEAR)).append("-").append(now.get(Calendar.MONTH) + 1).append("-").append(now.get(Calendar.DAY_OF_MONTH)).append(" ").append(now.get(Calendar.HOUR_OF_DAY)).append(":").append(now.get(Calendar.MINUTE)).append(":").append(now.get(Calendar.SECOND));
		
		return sb.toString();
	}   
}
