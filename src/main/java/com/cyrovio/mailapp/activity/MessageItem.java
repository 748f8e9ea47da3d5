/*
 * Builds the list and navigation state for one folder of an account. The key joins the account
 * uuid and the folder name, so folders with the same name in different accounts stay apart. The
 * inbox and outbox get fixed display names. The unread count is read only from a local store
 * folder.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.util.Log;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.store.LocalStore;

/**
 * 一个文件夹在消息列表和左侧导航里的状态：名称、显示名、未读数，以及“加载更多”是否正在进行或失败。
 */
public class MessageItem {
	public String folderName;
	/** 帐户 uuid 加文件夹名，区分不同帐户的同名文件夹 */
	public String key;
	public String displayName;
	public int unreadCount;
	public boolean loading;
	public boolean loadingFailed;
	/** 最近一次标记所针对的邮件 */
	public String messageId = "";
	public boolean flag;

	public MessageItem(Context context, Folder folder, Account account) {
		folderName = folder.getName();
		// For example, account uuid "abc" and folder "INBOX" give the key "abc:INBOX".
		key = account.getUuid() + ":" + folderName;
		if (folderName.equals(account.getInboxFolderName())) {
			displayName = context.getString(R.string.special_mailbox_name_inbox);
		} else if (folderName.equals(account.getOutboxFolderName())) {
			displayName = "未发送";
		} else {
			displayName = folderName;
		}
		// Other folder types keep an unread count of 0. A failed read is logged and also leaves
		// the count at 0, because the field is only assigned on success.
		try {
			if (folder instanceof LocalStore.LocalFolder) {
				unreadCount = ((LocalStore.LocalFolder) folder).getUnreadMessageCount();
			}
		} catch (Exception e) {
			Log.w("k9", "Unable to get unread count of " + folderName, e);
		}
	}
}
