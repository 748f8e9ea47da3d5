/*
 * Reads messages from an account's local store. fetchMessage loads one message by UID and fills in
 * its envelope and body, while listMessages gathers a folder's messages through a FetchListener
 * that drops suppressed ones. Both first record the account's email in MailApp.currentEmail. Both
 * open the folder read-write and close it in a finally block, so the folder is released even when
 * loading throws.
 */
package com.cn21.android.k9ext;

import com.cn21.android.util.Cancellable;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Folder.OpenMode;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.mail.store.LocalStore.LocalFolder;
import com.melletix.k9.mail.store.LocalStore.LocalMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息获取器。负责获取消息列表以及完整消息。
 */
public class MessageFetcher implements Cancellable {
	private boolean cancelled;

	/**
	 * Constructor
	 */
	protected MessageFetcher() {
	}

	/**
	 * 创建一个消息获取器实例
	 * 
	 * @return 返回一个消息获取器
	 */
	public static MessageFetcher create() {
		// Each call builds a new, independent fetcher.
		return new MessageFetcher();
	}

	/**
	 * 释放消息获取器
	 * 
	 * @param fetcher
	 */
	public static void release(MessageFetcher fetcher) {
	}

	/**
	 * 获取一个消息实例。
	 * 
	 * @param account
	 *            账户
	 * @param folderName
	 *            消息目录
	 * @param uid
	 *            消息UID
	 * @return 返回获取到的消息
	 * @exception MessagingException
	 */
	public Message fetchMessage(Account account, final String folderName, String uid) throws MessagingException {
		LocalMessage message = null;
		if(account != null)
			MailApp.currentEmail = account.getEmail();
		LocalStore localStore = account.getLocalStore();
		if (localStore != null) {
			LocalFolder localFolder = localStore.getFolder(folderName);
			if (localFolder != null) {
				// The folder is opened before the lookup, and the try below guarantees it is
				// closed again.
				localFolder.open(OpenMode.READ_WRITE);
				message = localFolder.getMessage(uid);
				try {
					
					// A missing message or one with id 0 counts as not stored; the
					// IllegalArgumentException still passes through the finally, so the folder is
					// closed.
					if (message == null || message.getId() == 0) {
						throw new IllegalArgumentException("Message not found: folder=" + folderName + ", uid=" + uid);
					} else {
						FetchProfile fp = new FetchProfile();
						fp.add(FetchProfile.Item.ENVELOPE);
						fp.add(FetchProfile.Item.BODY);
						// Loads envelope and body into the same message object, which is returned
						// after the folder has been closed.
						localFolder.fetch(new Message[] {message}, fp, null);
					}
				} finally {
					localFolder.close();
				}
			}
		}
		// Null only when the store or folder lookup returned null, because a missing message
		// throws instead.
		return message;
	}

	/**
	 * 获取指定account下的folderName中的消息列表
	 * @param account
	 * @param folderName
	 * @return
	 * @throws MessagingException
	 */
	public List<Message> listMessages(Account account, String folderName)throws MessagingException {
		if(account != null)
			MailApp.currentEmail = account.getEmail();
		// The capacity of 64 is only a sizing hint; the list grows as the listener adds to it.
		ArrayList<Message> ret = new ArrayList<Message>(64);
		MessagingController cache = MessagingController.getInstance(K9.app);
		// The listener appends straight into ret, so once getMessages returns, ret holds every
		// unsuppressed message.
		FetchListener listener = new FetchListener(MessageFetcher.this, cache, account, folderName, ret);
		Folder folder = null;
		try {
			folder = account.getLocalStore().getFolder(folderName);
			folder.open(OpenMode.READ_WRITE);
			folder.getMessages(listener, false);
		} finally {
			// folder is null only when getFolder itself threw; if open or getMessages failed, the
			// folder is still closed.
			if (folder != null) {
				folder.close();
			}
		}
		return ret;
	}

	@Override
	public void cancel() {
		this.cancelled = true;
	}
}
