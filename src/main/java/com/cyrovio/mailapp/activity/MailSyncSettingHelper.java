/*
 * Opens the background mode settings screen for the given account.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;

import com.melletix.k9.Account;

/**
 * 设置菜单中"后台运行模式"一行的入口: 打开该帐号的后台运行模式设置.
 */
class MailSyncSettingHelper {

	static void start(Context context, Account account) {
		BackgroundModeSettingActivity.actionMore(context, account);
	}
}
