/*
 * Shows a short mail sent successfully (邮件发送成功) toast through MailUtils.showToast, taking no lock
 * and no shared toast object, unlike the other toasts.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.MailUtils;

class SendSuccessToast implements Runnable {

	final MessageListUpdater presenter;

	SendSuccessToast(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		MailUtils.showToast(this.presenter.fragment.activity,
				"邮件发送成功",
				Toast.LENGTH_SHORT);
	}
}
