/*
 * Names the SQLite table and its columns for stored report events; ReportDbDaoImpl builds all its
 * SQL from these constants.
 */
package com.cyrovio.mailapp.report.db;

public class ReportEventTable {
	public static final String TABLE_NAME = "ReportMessage_Table";
	public static final String EVENT_ID = "id";
	public static final String EVENT_TYPE = "type";
	public static final String EVENT_NAME = "name";
	public static final String EVENT_CREATETIME = "createTime";
	public static final String EVENT_PRODUCER = "producer";
	public static final String EVENT_DETAIL = "detail";
	public static final String EVENT_RETRYTIMES = "retryTimes";
	public static final String EVENT_TAG = "tag";
	/**
	 * A null value here is what queryNextReportBean selects on; clearAllError resets this column
	 * on every row.
	 */
	public static final String EVENT__LASTERROR = "lastError";
	
}
