/*
 * Maps four end-of-work callbacks to a single onReset hook, each after the superclass handling:
 * sync finished, sync failed, pending sends completed, and pending sends failed. The start of a
 * sync is not forwarded, so subclasses hear only about completions. onReset does nothing unless
 * overridden.
 */
package com.cyrovio.mailapp.activity;

import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingListener;

/**
 * 邮件列表用的邮件事件监听：收信或发送结束（成功或失败）后调用 {@link #onReset()}，
 * 由列表回到空闲状态。
 */
public class MailEventListener extends MessagingListener {

	/**
	 * 收信或发送结束后调用。
	 */
	public void onReset() {
	}

	@Override
	public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
		super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox, numNewMessages);
		onReset();
	}

	@Override
	public void synchronizeMailboxFailed(Account account, String folder, String message) {
		super.synchronizeMailboxFailed(account, folder, message);
		onReset();
	}

	@Override
	public void sendPendingMessagesCompleted(Account account) {
		super.sendPendingMessagesCompleted(account);
		onReset();
	}

	@Override
	public void sendPendingMessagesFailed(Account account) {
		super.sendPendingMessagesFailed(account);
		onReset();
	}
}
