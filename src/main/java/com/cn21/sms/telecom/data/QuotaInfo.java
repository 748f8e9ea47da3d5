/*
 * Mutable record of one quota entry; toString labels the three fields in Chinese.
 */
package com.cn21.sms.telecom.data;

public final class QuotaInfo {
	public String mAccountType;
	public int mQuota;
	public int mBalance;

	@Override
	public String toString() {
		return "账户类型:" + mAccountType + " 限额:" + mQuota + " 余额:" + mBalance;
	}
}
