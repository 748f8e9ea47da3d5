/*
 * Carries the fields of a per-account traffic report, including a network type and upload and
 * download amounts, as public fields with getters and setters. isValid requires three non-empty
 * strings and two positive counters before the bean counts as complete.
 */
package com.cyrovio.mailapp.report.eventbean;

import android.text.TextUtils;

/**
 * 邮箱流量上报bean
 */
public class ReportNetFlowBean {

    /**
     * 邮箱账号
     */
    public String accountEmail;
    /**
     * 主账号
     */
    public String accountMain;

    /**
     * 邮箱渠道号code s channelNum
     */
    public String channelNum;

    /**
     * 邮箱版本号code s version
     */
    public String version;

    /**
     * 默认邮箱 code s defaultEmail
     */
    public String defaultEmail;

    /**
     * 邮箱账号类型code d emailType
     */
    public int emailType;

    /**
     * 流量值对应网络类型
     */
    public int netType;

    /**
     * 下载流量
     */
    public long downFlow;

    /**
     * 上传流量
     */
    public long upFlow;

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

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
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

	public String getAccountMain() {
		return accountMain;
	}

	public void setAccountMain(String accountMain) {
		this.accountMain = accountMain;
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
		// The chain stops at the first failing test, and TextUtils.isEmpty counts null and "" as
		// empty. Both counters must be strictly above zero, so 0 and negative values fail alike.
		// For example, downFlow 1024 with upFlow 0 returns false, so a report with traffic in only
		// one direction is never valid. netType, emailType, accountMain, channelNum and
		// machineFlag are not checked.
		boolean valid = true;

		if (TextUtils.isEmpty(version)) {
			valid = false;
		} else if (TextUtils.isEmpty(accountEmail)) {
			valid = false;
		} else if (TextUtils.isEmpty(defaultEmail)) {
			valid = false;
		} else if(!(downFlow > 0)){
			valid = false;
		} else if(!(upFlow > 0)){
			valid = false;
		}
		return valid;
	}
}
