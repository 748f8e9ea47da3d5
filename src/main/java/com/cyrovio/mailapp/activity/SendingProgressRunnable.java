/*
 * Shows a short toast with fixed sending-in-progress text on the message view; it is queued when
 * pending messages start sending.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class SendingProgressRunnable implements Runnable {
	
	final MessageViewLoaderCallback owner;
	
	SendingProgressRunnable(MessageViewLoaderCallback messageViewLoaderCallback) {
		this.owner = messageViewLoaderCallback;
	}
	
	@Override
	public void run() {
		MailUtils.showShortToast(owner.view, "正在发送邮件");
	}
}
