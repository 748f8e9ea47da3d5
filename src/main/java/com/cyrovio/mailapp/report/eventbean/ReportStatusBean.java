/*
 * Carries the fields of a user-status report as public fields with getters and setters. isValid
 * requires version, accountEmail and defaultEmail to be non-empty before the bean counts as
 * complete.
 */
package com.cyrovio.mailapp.report.eventbean;

import android.text.TextUtils;

/**
 * 用户状态上报
 */
public class ReportStatusBean {

    /**
     * 邮箱渠道号code s channelNum
     */
    public String channelNum;

    /**
     * 邮箱版本号code s version
     */
    public String version;

    /**
     * 邮箱账号类型code d emailType
     */
    public int emailType;

    /**
     * 邮箱账号 code s accountEmail
     */
    public String accountEmail;

    /**
     * 默认邮箱
     */
    public String defaultEmail;

	/**
	 * 客户端标识 code d clientFlag
	 */
	public int clientFlag;

	/**
	 * 设备标识 code s machineFlag
	 */
	public String machineFlag;

	/**
     * 主账号
     */
    public String accountMain;
	public String getVersion()
	{
		return version;
	}
	public void setVersion(String version)
	{
		this.version = version;
	}
	public String getChannelNum()
	{
		return channelNum;
	}
	public void setChannelNum(String channelNum)
	{
		this.channelNum = channelNum;
	}
	public String getAccountMain()
	{
		return accountMain;
	}
	public void setAccountMain(String accountMain)
	{
		this.accountMain = accountMain;
	}
	public String getAccountEmail()
	{
		return accountEmail;
	}
	public void setAccountEmail(String accountEmail)
	{
		this.accountEmail = accountEmail;
	}
	public String getDefaultEmail()
	{
		return defaultEmail;
	}
	public void setDefaultEmail(String defaultEmail)
	{
		this.defaultEmail = defaultEmail;
	}
	public int getEmailType() {
		return emailType;
	}
	public void setEmailType(int emailType) {
		this.emailType = emailType;
	}

	public int getClientFlag() {
		return clientFlag;
	}

	public void setClientFlag(int clientFlag) {
		this.clientFlag = clientFlag;
	}

	public String getMachineFlag() {
		return machineFlag;
	}

	public void setMachineFlag(String machineFlag) {
		this.machineFlag = machineFlag;
	}

	/**
	 * 判断参数是否合法.
	 */
	public boolean isValid() {
		// Tests run in the order version, accountEmail, defaultEmail and stop at the first one
		// that TextUtils.isEmpty finds null or "". So version "3.0" with accountEmail "" returns
		// false without looking at defaultEmail. accountMain, channelNum and machineFlag are not
		// checked, and emailType and clientFlag pass with any value, including the default 0.
		boolean valid = true;
		if (TextUtils.isEmpty(version)) {
			valid = false;
		} else if (TextUtils.isEmpty(accountEmail)) {
			valid = false;
		} else if (TextUtils.isEmpty(defaultEmail)) {
			valid = false;
		}

		return valid;
	}
}
