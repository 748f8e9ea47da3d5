/*
 * One recorded user operation: the account, the operation name and its string parameters.
 */
package com.cn21.sdk.ecloud.netapi.report.bean;

import java.util.Map;

/**
 * 一次操作事件: 操作名与其参数.
 */
public class Action {
	public String userAccount;
	public String key;
	public Map<String, String> values;
}
