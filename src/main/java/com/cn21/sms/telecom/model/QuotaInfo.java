package com.cn21.sms.telecom.model;

/**
 * query quota request result
 * 
 */
public final class QuotaInfo {

	/**
	 * 帐户类型
	 */
	public String mAccountType;
	/**
	 * 限额
	 */
	public int mQuota;
	/**
	 * 余额
	 */
	public int mBalance;
	
	@Override
	public String toString() {
		return "账户类型:" + mAccountType + " 限额:" + mQuota + " 余额:" + mBalance;
	}
	
}
