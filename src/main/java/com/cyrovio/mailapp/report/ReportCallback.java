package com.cyrovio.mailapp.report;

/**
 * 上报计划任务执行接口
 */
interface ReportCallback {
	/**
	 * 被调用时，应把附加到该对象上的上报记录插入到数据库中。
	 */
	void execute();
}
