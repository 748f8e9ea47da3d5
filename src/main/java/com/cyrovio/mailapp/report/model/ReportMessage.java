package com.cyrovio.mailapp.report.model;

public class ReportMessage {
	public int id;
	public int type;
	public String name;
	public long createTime;
	public String producer;
	public String detail;
	public int retryTimes;
	public String tag;
	public String lastError;

	/**
	 * Types trimmed one by one in deleteStaleMessages; each call returns a new array.
	 */
	public static int[] getReportTypes() {
		return new int[] { 101, 
				100, 
				103, 
				102 };
	}
}
