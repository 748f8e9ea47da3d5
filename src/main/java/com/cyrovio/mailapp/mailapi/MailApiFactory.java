/*
 * Picks the MailApi implementation for an account according to the app edition. supportsAccount
 * applies the same account rule, so callers can check an account before creating an API for it.
 */
package com.cyrovio.mailapp.mailapi;

import android.text.TextUtils;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.BaseXmlParser;
import com.melletix.k9.K9;

/**
 * mail api factory
 */
public final class MailApiFactory {
	private static MailApiFactory instance;

	public static MailApiFactory getInstance() {
		if (instance == null) {
			synchronized (MailApiFactory.class) {
				if (instance == null) {
					instance = new MailApiFactory();

				}
			}
		}

		return instance;
	}

	/**
	 * 创建MailApi，并根据获取的不同邮箱创建包名
	 * 
	 * @param account
	 *            邮箱帐号
	 * @param secretKey
	 *            邮箱密码
	 * @return MailApi
	 */
	public MailApi createApi(String account, String secretKey) {

		if (BaseXmlParser.is189Edition()) {
			// In the 189 edition only @189.cn addresses get an API; any other address returns
			// null, matching supportsAccount.
			if (account.endsWith("@189.cn")) {
				String reportAccount = NetworkReporter.getReportInfo(
						K9.app, account);
				if (TextUtils.isEmpty(reportAccount)) {
					reportAccount = account;
				}
				String email;
				if (reportAccount.contains("@")) {
					email = reportAccount.substring(0, reportAccount.indexOf("@"));
				} else {
					email = reportAccount;
				}
				return new Mail189Api(email, secretKey);
			}
			return null;
		} else {
			// Other editions use the timestamp-signed API with the full account, and secretKey is
			// not used.
			return new SignedMailApi(account);
		}
	}
	
	public boolean supportsAccount(String account){
	    return BaseXmlParser.is189Edition() ? account.endsWith("@189.cn") : true;
	}
}
