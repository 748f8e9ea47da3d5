/*
 * Lazy singleton that opens an account's local store folder read-write and applies changes there
 * only. Both methods run on the caller's thread. If a MessagingException occurs, it is logged
 * under the k9 tag and the listener is not notified. saveMessage marks the message as seen and
 * fully downloaded before appending it, so the saved draft shows as read and complete.
 */
package com.melletix.k9.controller;

import android.content.Context;
import android.util.Log;

import com.melletix.k9.Account;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.store.LocalStore;

/**
 * 只改本地存储的操作：保存草稿、设置本地邮件的标记。本地存储出错时只记日志。
 */
public class LocalStoreManager {
	private static LocalStoreManager instance;

	private final Context mContext;

	public static synchronized LocalStoreManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept when available, and the first caller's context is
			// used for the whole process.
			instance = new LocalStoreManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	private LocalStoreManager(Context context) {
		mContext = context;
	}

	/**
	 * 把邮件存进帐户的草稿箱（已读）；邮件带着草稿箱里已有的 uid 时替换那一封。
	 * 存好后 listener（可为 null）收到 listLocalMessagesUpdateMessage。
	 */
	public void saveMessage(Account account, MimeMessage message, MessagingListener listener) {
		try {
			LocalStore.LocalFolder folder = Store.getLocalInstance(account, mContext).getFolder(account.getDraftsFolderName());
			folder.open(LocalStore.LocalFolder.OpenMode.READ_WRITE);
			message.setFlag(Flag.SEEN, true);
			message.setFlag(Flag.X_DOWNLOADED_FULL, true);
			folder.appendMessages(new Message[] { message });
			// The message is looked up again by uid so that the listener gets the stored copy; if
			// that copy is missing, the listener is skipped.
			LocalStore.LocalMessage stored = folder.getMessage(message.getUid());
			if (listener != null && stored != null) {
				listener.listLocalMessagesUpdateMessage(account, folder.getName(), stored);
			}
		} catch (MessagingException e) {
			Log.e("k9", "Unable to save message as draft.", e);
		}
	}

	/**
	 * 在本地文件夹 folderName 里给这些邮件（按 uid）设置或清除标记；完成后 listener（可为 null）收到 setFlagFinished。
	 */
	public void setFlag(Account account, String folderName, Message[] messages, Flag flag, boolean value,
			MessagingListener listener) {
		try {
			LocalStore.LocalFolder folder = Store.getLocalInstance(account, mContext).getFolder(folderName);
			folder.open(LocalStore.LocalFolder.OpenMode.READ_WRITE);
			for (Message message : messages) {
				LocalStore.LocalMessage stored = folder.getMessage(message.getUid());
				if (stored != null) {
					stored.setFlag(flag, value);
				}
				// The caller's message object is updated even when no stored copy exists, so the
				// caller's objects reflect the new flag.
				message.setFlag(flag, value);
			}
		} catch (MessagingException e) {
			Log.e("k9", "Unable to set flag " + flag + " in " + folderName, e);
			return;
		}
		if (listener != null) {
			listener.setFlagFinished();
		}
	}
}
