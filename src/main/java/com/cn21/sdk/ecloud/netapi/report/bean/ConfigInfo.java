/*
 * One recorded configuration event: the account, the setting name and its values.
 */
package com.cn21.sdk.ecloud.netapi.report.bean;

import java.util.Map;

/**
 * 一项配置事件: 配置名与其取值.
 */
public class ConfigInfo {
	public String userAccount;
	public String key;
	public Map<String, String> values;
}
