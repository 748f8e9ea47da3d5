package com.cyrovio.mailapp.report.model;

/**
 * 一个帐户累计的流量（FlowStatsManager 按邮箱保存，ReportManager 上报）
 */
public class FlowRecord {
	/** 帐户邮箱 */
	public String email;
	/** 默认帐户的邮箱 */
	public String activeEmail;
	/** 主账号 */
	public String reportInfo;
	/** 记录日期 yyyyMMdd */
	public String date;
	public long wifiRxBytes;
	public long wifiTxBytes;
	public long mobileRxBytes;
	public long mobileTxBytes;
	/** 上次保存以来新增的字节数 */
	public long pendingRxBytes;
	public long pendingTxBytes;
}
