/*
 * Mirrors one ReportMessage_Table row field for field. getReportTypes builds a new array on each
 * call, listing the types whose row counts deleteStaleMessages trims one type at a time.
 */
package com.cyrovio.mailapp.report.model;

import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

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

	public static int[] getReportTypes() {
		return new int[] { ReportEventBean.TYPE_ADDUSER, 
				ReportEventBean.TYPE_CLIENT, 
				ReportEventBean.TYPE_FLOW, 
				ReportEventBean.TYPE_STATUS };
	}
}
