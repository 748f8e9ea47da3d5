/*
 * Holds a mail account and derives a logo drawable id from its domain each time the account is
 * set.
 */
package com.cn21.android.utils;

import android.text.TextUtils;

import com.cyrovio.mailapp.DrawableIds;

import java.io.Serializable;

public class MailAccountBean implements Serializable {

	private static final long serialVersionUID = -1327576358671467833L;
	
	/**
	 *  存储邮箱标识图标id
	 */
	private int maillogoID = -1;
	
	/**
	 *  邮箱账户
	 */
	private String mail_account = null;

	public String getMail_account() {
		return mail_account;
	}

	public int getMaillogoID() {
		return maillogoID;
	}
	
	private void judgeLogoId() {
		int endIndex = mail_account.lastIndexOf("@");
		String domain = endIndex >= 0 ? mail_account.substring(endIndex) : "";
		if (TextUtils.isEmpty(domain)) {
			maillogoID = DrawableIds.ico_maillogo_default;
			return;
		}
		// Checks run in order, so a domain containing both "189" and "163" gets the 189 logo.
		if (domain.contains("189")) {
			maillogoID = DrawableIds.ico_maillogo_189;
		} else if (domain.contains("163")) {
			maillogoID = DrawableIds.ico_maillogo_163;
		} else if (domain.contains("21cn")) {
			maillogoID = DrawableIds.ico_maillogo_21cn;
		} else if (domain.contains("gmail")) {
			maillogoID = DrawableIds.ico_maillogo_gmail;
		} else if (domain.contains("sina")) {
			maillogoID = DrawableIds.ico_maillogo_sina;
		} else {
			maillogoID = DrawableIds.ico_maillogo_default;
		}
	}


	/**
	 * The account must be non-null, since judgeLogoId calls lastIndexOf on it.
	 */
	public void setMail_account(String mail_account) {
		this.mail_account = mail_account;
		judgeLogoId();
	}

	public void setMaillogoID(int maillogoID) {
		this.maillogoID = maillogoID;
	}

}
