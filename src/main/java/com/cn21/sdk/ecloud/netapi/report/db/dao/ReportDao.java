/*
 * Storage contract for events waiting to be reported. Events are appended one at a time, read back
 * as one ActionReport, then removed up to that report's lastId.
 */
package com.cn21.sdk.ecloud.netapi.report.db.dao;

import com.cn21.sdk.ecloud.netapi.report.bean.Action;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.report.bean.ConfigInfo;
import com.cn21.sdk.ecloud.netapi.report.bean.FlowBean;

/**
 * 待上报事件的存储.
 */
public interface ReportDao {
	/**
	 * Each add returns whether the event was stored.
	 */
	public boolean addAction(Action action);

	public boolean addConfig(ConfigInfo config);

	public boolean addFlowEvent(FlowBean flow);

	/** 全部待上报的事件 */
	public ActionReport loadReport();

	/** 删除已上报的事件 (编号不大于 report.lastId 的) */
	public void deleteReport(ActionReport report);
}
