/*
 * Reports an invalid mailbox account with a long toast and onCheckFailed, and skips both once the
 * activity is finishing.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.MailUtils;

class InvalidAccountRunnable
		implements Runnable {
	final AccountSetupCheckSettings settings;

	InvalidAccountRunnable(AccountSetupCheckSettings settings) {
		this.settings = settings;
	}

	public void run() {
		// 只有当前Activity没有结束时才执行下面操作
		if( !settings.activity.isFinishing() ) {
			MailUtils.showLongToast(settings.activity, "请确认邮箱帐号有效！");
			// 调用返回结果
			settings.callback.onCheckFailed();
		}
	}
}
