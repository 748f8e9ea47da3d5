package com.cyrovio.mailapp.report.model;

import android.text.TextUtils;

/**
 * 用户状态上报（AccountStatusReportAction 发出的表单参数）
 */
public class AccountStatusReportBean {
	/** 邮箱账号类型：0 189个人，1 189企业，2 21CN个人，3 21CN企业，-1 其他 */
	public int emailType;
	/** 客户端版本号 */
	public String version;
	/** 渠道号 */
	public String registType;
	/** 邮箱账号 */
	public String aliasName;
	/** 主账号 */
	public String emailName;
	/** 默认邮箱 */
	public String defaultMail;
	/** 客户端标识 */
	public int clientFlag;
	/** 手机型号 */
	public String machineFlag;

	/**
	 * 版本号、邮箱账号和默认邮箱不能为空
	 */
	public boolean isValid() {
		return !(TextUtils.isEmpty(version) || TextUtils.isEmpty(aliasName) || TextUtils.isEmpty(defaultMail));
	}
}
