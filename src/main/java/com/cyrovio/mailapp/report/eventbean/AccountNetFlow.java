/*
 * Holds one mail account's traffic counters as plain public fields with matching getters and
 * setters, and does no arithmetic or checks of its own. Totals, a mobile-network-only pair, a
 * previous-reading pair and a start-time string sit side by side. Any caller that tracks traffic
 * must therefore read and update them together itself.
 */
package com.cyrovio.mailapp.report.eventbean;

public class AccountNetFlow {
    /**
     * 默认邮箱
     */
    public String defaultAccount;

    /**
     * 邮箱账号流量
     */
    public long uploadFlow;
    /**
     * Shares the comment above uploadFlow; the class fixes no unit, so every reader and writer
     * must agree on one.
     */
    public long downloadFlow;

    /**
     * 仅移动网络产生的流量
     */
    public long uploadFlow_mobile;
    /**
     * Kept apart from the totals; nothing here stops these from exceeding uploadFlow or
     * downloadFlow.
     */
    public long downloadFlow_mobile;

    /**
     * 邮箱账号
     */
    public String accountEmail;
    /**
     * 主账号
     */
    public String accountMain;


    /**
     * 上次流量值
     */
    public long lastUploadFlow;
    /**
     * Nothing here updates or subtracts these, so the change since the last reading is the
     * caller's job: uploadFlow 5000 minus lastUploadFlow 3000 gives 2000.
     */
    public long lastDownloadFlow;


    /**
     * 流量统计开始时间
     */
    public String flowStartTime;

    public String getDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(String defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public long getUploadFlow() {
        return uploadFlow;
    }

    public void setUploadFlow(long uploadFlow) {
        this.uploadFlow = uploadFlow;
    }

    public long getDownloadFlow() {
        return downloadFlow;
    }

    public void setDownloadFlow(long downloadFlow) {
        this.downloadFlow = downloadFlow;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public long getLastUploadFlow() {
        return lastUploadFlow;
    }

    public void setLastUploadFlow(long lastUploadFlow) {
        this.lastUploadFlow = lastUploadFlow;
    }

    public long getLastDownloadFlow() {
        return lastDownloadFlow;
    }

    public void setLastDownloadFlow(long lastDownloadFlow) {
        this.lastDownloadFlow = lastDownloadFlow;
    }

	public String getAccountMain()
	{
		return accountMain;
	}

	public void setAccountMain(String accountMain)
	{
		this.accountMain = accountMain;
	}

	public long getUploadFlow_mobile() {
		return uploadFlow_mobile;
	}

	public void setUploadFlow_mobile(long uploadFlow_mobile) {
		this.uploadFlow_mobile = uploadFlow_mobile;
	}

	public long getDownloadFlow_mobile() {
		return downloadFlow_mobile;
	}

	public void setDownloadFlow_mobile(long downloadFlow_mobile) {
		this.downloadFlow_mobile = downloadFlow_mobile;
	}

    /**
     * Kept as a String, so its format is whatever the setter was given; nothing here parses or
     * checks it.
     */
    public String getFlowStartTime() {
        return flowStartTime;
    }

    public void setFlowStartTime(String flowStartTime) {
        this.flowStartTime = flowStartTime;
    }
}
