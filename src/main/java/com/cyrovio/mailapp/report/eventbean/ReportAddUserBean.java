/*
 * Carries the fields of a user-registration report as public fields with getters and setters.
 * isValid decides whether the bean is complete by checking three of its strings.
 */
package com.cyrovio.mailapp.report.eventbean;

import android.text.TextUtils;

/**
 * 用户新增(注册)上报
 */
public class ReportAddUserBean {

    /**
     * 主账号
     */
    public String accountMain;

	/**
	 * 邮箱账号 code s accountEmail
	 */
	public String accountEmail;

	/**
	 * 默认邮箱 code s defaultEmail
	 */
	public String defaultEmail;

    /**
     * 邮箱渠道号 code s channelNum
     */
    public String channelNum;

    /**
     * 邮箱版本号 code s version
     */
    public String version;

    /**
     * 邮箱账号类型 code d emailType
     */
    public int emailType;

    /**
     * 客户端标识 code d clientFlag
     */
    public int clientFlag;

    /**
     * 设备标识 code s machineFlag
     */
    public String machineFlag;

	public int getEmailType() {
		return emailType;
	}

	public void setEmailType(int emailType) {
		this.emailType = emailType;
	}

	public String getAccountMain() {
		return accountMain;
	}

	public void setAccountMain(String accountMain) {
		this.accountMain = accountMain;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public String getAccountEmail() {
		return accountEmail;
	}

	public void setAccountEmail(String accountEmail) {
		this.accountEmail = accountEmail;
	}

	public String getDefaultEmail() {
		return defaultEmail;
	}

	public void setDefaultEmail(String defaultEmail) {
		this.defaultEmail = defaultEmail;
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
		// Each branch tests one string with TextUtils.isEmpty, which is true for null or "", and
		// the first empty one sets false. The result equals requiring all three to be non-empty,
		// so the order of checks does not matter. For example, version "1.0" with accountEmail set
		// and defaultEmail null returns false. accountMain, channelNum and machineFlag are not
		// checked, and the int fields pass with any value, including the default 0.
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
