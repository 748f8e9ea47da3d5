/*
 * Reports a busy service with a long toast on the application context, then calls onCheckFailed,
 * checking neither cancellation nor activity finishing first.
 */
package com.cyrovio.mailapp.activity.setup;

import com.cn21.android.utils.MailUtils;

class ServiceBusyNotifier implements Runnable{
	final AccountSetupCheckSettings settings;
	
	ServiceBusyNotifier(AccountSetupCheckSettings settings){
		this.settings = settings;
	}

	public void run() {
		MailUtils.showLongToast(settings.activity.getApplicationContext(), "服务繁忙");
        // 调用返回结果
		settings.callback.onCheckFailed();
	}
	
}
