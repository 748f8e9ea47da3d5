/*
 * Holds two font sizes in memory. Only the body size is saved to and loaded from
 * SharedPreferences; the account-name size has no setter and stays at its default.
 */
package com.melletix.k9;

import android.content.SharedPreferences;

/**
 * 全局字号设置：邮件正文和帐号列表的帐号名。
 */
public class FontSizes {
	private static final String MESSAGE_BODY_SIZE = "fontSizeMessageBody";

	/** 正文字号，单位 sp */
	private int messageBodySize = 16;

	/** 帐号列表里帐号名的字号，单位 sp */
	private int accountName = 18;

	public int getAccountName() {
		return accountName;
	}

	public int getMessageBodySize() {
		return messageBodySize;
	}

	public void setMessageBodySize(int size) {
		messageBodySize = size;
	}

	public void save(SharedPreferences.Editor editor) {
		editor.putInt(MESSAGE_BODY_SIZE, messageBodySize);
	}

	public void load(SharedPreferences prefs) {
		// The current value is the fallback, so a missing key keeps the 16 sp default.
		messageBodySize = prefs.getInt(MESSAGE_BODY_SIZE, messageBodySize);
	}
}
