package com.cyrovio.mailapp.tariffpackage;

/**
 * 话费和流量查询(fees)的结果: 返回码、返回信息、实时话费、余额、套餐总流量和已用流量.
 */
public class GprsAndTariffInfo {
	private String resCode;
	private String resMsg;
	private String realTime;
	private String balance;
	private String totalFlow;
	private String usedFlow;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public String getRealTime() {
		return realTime;
	}

	public void setRealTime(String realTime) {
		this.realTime = realTime;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTotalFlow() {
		return totalFlow;
	}

	public void setTotalFlow(String totalFlow) {
		this.totalFlow = totalFlow;
	}

	public String getUsedFlow() {
		return usedFlow;
	}

	public void setUsedFlow(String usedFlow) {
		this.usedFlow = usedFlow;
	}
}
