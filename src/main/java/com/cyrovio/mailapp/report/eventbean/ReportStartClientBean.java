/*
 * Carries the fields of a client-start report as public fields with getters and setters. isValid
 * requires only the device identifier string and the version to be non-empty.
 */
package com.cyrovio.mailapp.report.eventbean;

import android.text.TextUtils;

/**
 * 启动客户端上报
 */
public class ReportStartClientBean {

    /**
     * 邮箱渠道号code s channelNum
     */
    public String channelNum;

    /**
     * 邮箱版本号code s version
     */
    public String version;

    /**
     * 网络通信类型
     */
    public int netType;

    /**
     * 手机IMSI或IMEI标识 code s imsiOrImeiNum
     */
    public String imsiOrImeiNum;

    /**
     * 客户端标识 code d clientFlag
     */
    public int clientFlag;

    /**
     * 设备标识 code s machineFlag
     */
    public String machineFlag;

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getImsiOrImeiNum() {
        return imsiOrImeiNum;
    }

    public void setImsiOrImeiNum(String imsiOrImeiNum) {
        this.imsiOrImeiNum = imsiOrImeiNum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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
		// No mailbox address is checked here. TextUtils.isEmpty counts null and "" as empty, so
		// imsiOrImeiNum "" with version "2.1" returns false. channelNum and machineFlag may be
		// empty, and netType and clientFlag pass with any value, including the default 0.
		boolean valid = true;
		if (TextUtils.isEmpty(imsiOrImeiNum)) {
			valid = false;
		} else if (TextUtils.isEmpty(version)) {
			valid = false;
		}
		return valid;
	}
}
