/*
 * Turns three sync callbacks (started, finished, failed) into a single onUpdate hook. Each
 * override calls super first, so MessagingListener's own handling still runs. Subclasses override
 * only onUpdate, which does nothing by default.
 */
package com.cyrovio.mailapp.activity;

import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingListener;

/**
 * 界面用的邮件事件监听：收信开始、结束或失败时调用 {@link #onUpdate()}，由界面刷新显示的状态。
 */
public class MailActivityListener extends MessagingListener {

	/**
	 * 同步状态变化后调用。
	 */
	public void onUpdate() {
	}

	@Override
	public void synchronizeMailboxStarted(Account account, String folder) {
		super.synchronizeMailboxStarted(account, folder);
		onUpdate();
	}

	@Override
	public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
		super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox, numNewMessages);
		onUpdate();
	}

	@Override
	public void synchronizeMailboxFailed(Account account, String folder, String message) {
		super.synchronizeMailboxFailed(account, folder, message);
		onUpdate();
	}
}
