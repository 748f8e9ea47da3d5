/*
 * Reports a mailbox account that already exists during a settings check, and does nothing once the
 * check has been cancelled.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.MailUtils;

class AccountExistsRunnable
		implements Runnable {
	final AccountSetupCheckSettings settings;

	AccountExistsRunnable(AccountSetupCheckSettings settings) {
		this.settings = settings;
	}

	public void run() {
		// 只有当前的检查进程没有被取消之后再执行下面操作
		if( !settings.isCancelled() ) {
			// Deletion is requested before the toast and the callback run.
			if( settings.deleteAccountOnFailure ) {
				// 如果已经存在email地址,删除该帐号
				settings.deleteAccount(settings.account);
			}
			// "该邮箱帐号已存在"
			MailUtils.showLongToast(settings.activity, "该邮箱帐号已存在");
			// 调用返回结果
			settings.callback.onAccountExists();
		}
	}
}
