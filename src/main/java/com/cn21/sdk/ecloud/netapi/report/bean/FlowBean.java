/*
 * One traffic record per account and app key. The boxed fields may be null, and Gson leaves null
 * fields out of the JSON.
 */
package com.cn21.sdk.ecloud.netapi.report.bean;

/**
 * 一次流量事件: 上传下载的字节数与文件数, 及网络情况.
 */
public class FlowBean {
	public String userAccount;
	public String appKey;
	public Long downloadDataFlow;
	public Integer downloadFileCount;
	public Long uploadDataFlow;
	public Integer uploadFileCount;
	public String networkAccessMode;
	public String telecomsOperator;
}
