/*
 * A callback base class in which every method has an empty body, so a listener overrides only the
 * events it handles and inherits no-ops for the rest. The methods are grouped by operation:
 * counts, folder listing, local listing and search, server sync, sending, flags, message and
 * attachment loading, notifications and errors. Several groups have a Started, Finished and Failed
 * trio. A subclass that starts showing progress in a Started override must also override the
 * matching end callbacks to clear it, because the inherited ones do nothing.
 */
package com.melletix.k9.controller;

import android.content.Context;

import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.melletix.k9.Account;
import com.melletix.k9.AccountStats;
import com.melletix.k9.BaseAccount;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MessagingController 报告结果的回调。每个回调默认什么都不做，子类只覆盖关心的那些。
 * 回调在控制器的后台线程上调用，要改界面的子类自己转到 UI 线程。
 */
public class MessagingListener {

	/* 帐户与文件夹的统计 */

	/** getAccountStats 的结果；stats 为 null 时帐户的存储不可用 */
	public void accountStatusChanged(BaseAccount account, AccountStats stats) {
	}

	/** 清空帐户后本地存储占用的字节数变了 */
	public void accountSizeChanged(Account account, long oldSize, long newSize) {
	}

	/** 文件夹的未读数 */
	public void folderStatusChanged(Account account, String folderName, int unreadMessageCount) {
	}

	/* 文件夹列表 */

	public void listFoldersStarted(Account account) {
	}

	/** 帐户的本地文件夹（已按服务器更新过时包括服务器上的文件夹） */
	public void listFolders(Account account, Folder[] folders) {
	}

	/**
	 * Empty, like every callback here, so progress begun in an override of listFoldersStarted
	 * stays on screen unless this method and listFoldersFailed are overridden too.
	 */
	public void listFoldersFinished(Account account) {
	}

	/**
	 * The failure arrives only as text, not an exception, so an override cannot tell causes apart
	 * by type; loadMessageForViewFailed is the callback that passes a Throwable.
	 */
	public void listFoldersFailed(Account account, String message) {
	}

	/* 本地邮件列表与搜索（搜索时 folder 为 null） */

	public void listLocalMessagesStarted(Account account, String folder) {
	}

	/**
	 * The name marks these messages as additions, so a subclass keeping a list should append each
	 * batch rather than replace what it holds.
	 */
	public void listLocalMessagesAddMessages(Account account, String folder, List<Message> messages) {
	}

	/** 本地的邮件改了（标记、保存的草稿等） */
	public void listLocalMessagesUpdateMessage(Account account, String folder, Message message) {
	}

	/** 邮件已从本地文件夹移走或删除 */
	public void listLocalMessagesRemoveMessage(Account account, String folder, Message message) {
	}

	/**
	 * An override that pairs this with listLocalMessagesStarted by account and folder needs a
	 * null-safe folder comparison, because searches pass null.
	 */
	public void listLocalMessagesFinished(Account account, String folder) {
	}

	/**
	 * As with listFoldersFailed, the reason is plain text.
	 */
	public void listLocalMessagesFailed(Account account, String folder, String message) {
	}

	/** 搜索结束，count 是找到的封数 */
	public void searchLoaclMessageComplete(int count) {
	}

	/** 搜索结果的统计（未读数） */
	public void searchStats(AccountStats stats) {
	}

	/* 与服务器同步文件夹 */

	public void synchronizeMailboxStarted(Account account, String folder) {
	}

	/** 新收到的或标记变了的邮件（已存进本地） */
	public void synchronizeMailboxAddOrUpdateMessage(Account account, String folder, Message message) {
	}

	/** 服务器上已没有、从本地删掉的邮件 */
	public void synchronizeMailboxRemovedMessage(Account account, String folder, Message message) {
	}

	/** totalMessagesInMailbox 是服务器上的封数，numNewMessages 是这次收到的未读新邮件数 */
	public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
	}

	/**
	 * The folder argument says which sync failed, so a listener tracking several folders can clear
	 * the state of just that one.
	 */
	public void synchronizeMailboxFailed(Account account, String folder, String message) {
	}

	/* 发信 */

	public void sendPendingMessagesStarted(Account account) {
	}

	/**
	 * This is called Completed, not Finished as in the other groups; an override spelled Finished
	 * would add a new method and never be called.
	 */
	public void sendPendingMessagesCompleted(Account account) {
	}

	/**
	 * Takes only the account and gives no reason; notifySendFailed is the callback here that
	 * carries an exception.
	 */
	public void sendPendingMessagesFailed(Account account) {
	}

	/** 一封邮件发出了 */
	public void sendMessageSucc(Account account) {
	}

	/** 邮件在服务器上得到了新的 uid（发出的邮件存进已发送、草稿上传、移动） */
	public void messageUidChanged(Account account, String folder, String oldUid, String newUid) {
	}

	/* 标记 */

	public void setFlagFinished() {
	}

	/* 打开邮件 */

	public void loadMessageForViewStarted(Account account, String folder, String uid) {
	}

	/**
	 * Gets the folder and uid of the request along with the Message, so an override can check the
	 * uid against the message it is showing and ignore results for another one.
	 */
	public void loadMessageForViewHeadersAvailable(Account account, String folder, String uid, Message message) {
	}

	public void loadMessageForViewBodyAvailable(Account account, String folder, String uid, Message message) {
	}

	/**
	 * An override that needs only the fully loaded message can handle this callback alone and
	 * leave the header and body ones empty.
	 */
	public void loadMessageForViewFinished(Account account, String folder, String uid, Message message) {
	}

	/**
	 * Passes the Throwable itself, so an override can branch on its type with instanceof.
	 */
	public void loadMessageForViewFailed(Account account, String folder, String uid, Throwable t) {
	}

	/* 下载附件 */

	public void loadAttachmentStarted(Account account, Message message, Part part, Object tag, boolean requiresDownload) {
	}

	public void loadAttachmentFinished(Account account, Message message, Part part, Object tag) {
	}

	/**
	 * tag appears in all three attachment callbacks, so a caller can use it to match a Finished or
	 * Failed call to its own request; reason is text only.
	 */
	public void loadAttachmentFailed(Account account, Message message, Part part, Object tag, String reason) {
	}

	/** 附件开始下载；info 是开始时进度的快照，之后的进度用 getSyncInfo 查 */
	public void onPartFetchStart(Message message, Part part, AttachmentInfo info) {
	}

	/** 附件下载停止：下完时 info.isReady()，取消或失败时 e 是原因 */
	public void onPartFetchStopped(Message message, Part part, AttachmentInfo info, Throwable e) {
	}

	/* 通知栏 */

	/** 收到新邮件：message 是最新的一封，unreadMessageCount 是之前的未读数，newMessages 是新的未读封数 */
	public void notifyAccount(Context context, Account account, Message message, int unreadMessageCount,
			AtomicInteger newMessages) {
	}

	/** 撤掉帐户的新邮件通知 */
	public void notifyAccountCancel(Context context, Account account) {
	}

	/** 正在收 folder 的邮件 */
	public void notifyFetchingMail(Account account, Folder folder) {
	}

	/**
	 * Takes no folder, so an override should remove every fetching indicator it shows for this
	 * account.
	 */
	public void notifyFetchingMailCancel(Account account) {
	}

	/**
	 * Pair this with notifyWhileSendingDone: an indicator posted in an override of this method
	 * stays up unless that one is overridden too.
	 */
	public void notifyWhileSending(Account account) {
	}

	public void notifyWhileSendingDone(Account account) {
	}

	/** 发送失败，邮件留在 folderName（发件箱）里 */
	public void notifySendFailed(Account account, Exception lastFailure, String folderName) {
	}

	/* 出错 */

	/** 服务器拒绝了帐户的密码 */
	public void notifyPassWordErrorException(String accountUuid) {
	}

	/** 连不上服务器 */
	public void notifyNetworkException() {
	}
}
