/*
 * Runs the app's mail work off the UI thread: folder listing and syncing, sending from the outbox,
 * drafts, flags, moves and deletes, opening messages, attachment downloads and account statistics.
 * Most public methods wrap a private helper in a Runnable and queue it on mCommands, so these
 * operations run one at a time in submission order. Attachment downloads run on mDownloads
 * instead. Each operation changes the LocalStore first and the RemoteStore second, and reports
 * each step to the registered listeners plus the caller's listener. Shared state is the
 * suppressed-message set (read by listing and search while moves and deletes wait in the queue),
 * the per-folder visible limits set by loadMoreMessages and read by sync, and the per-account
 * SyncRegistry that tracks attachment download progress.
 */
package com.melletix.k9.controller;

import android.content.Context;
import android.util.Log;

import com.cn21.android.k9ext.MailApp;
import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cn21.android.k9ext.sync.AttachmentProgress;
import com.cn21.android.k9ext.sync.IOCancellationException;
import com.cn21.android.k9ext.sync.MessageSync;
import com.cn21.android.k9ext.sync.ProgressInputStream;
import com.cn21.android.k9ext.sync.SyncRegistry;
import com.melletix.k9.Account;
import com.melletix.k9.AccountStats;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBodyPart;
import com.melletix.k9.mail.store.LocalStore.LocalFolder;
import com.melletix.k9.mail.store.LocalStore.LocalMessage;
import com.melletix.k9.mail.store.Pop3Store;
import com.melletix.k9.mail.store.RemoteFolder;
import com.melletix.k9.mail.store.RemoteMessage;
import com.melletix.k9.mail.store.RemoteStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 邮件的后台操作：与服务器同步文件夹、发信、草稿、标记、移动和删除、打开邮件、下载附件、帐户统计。
 * 每个应用一个实例 (getInstance)。操作在后台线程上按提交顺序逐个执行（附件下载另有一个线程），
 * 结果通过 MessagingListener 报告：报给用 addListener 注册的全部监听器和调用时传入的监听器（可为 null）；
 * 本地列表和搜索的结果只报给传入的监听器（为 null 时报给注册的）。
 * 先改本地存储，再改服务器；服务器失败只影响服务器上的那一份，下次同步时再对齐。
 */
public class MessagingController {
	private static final String TAG = "k9";

	/**
	 * Process-wide controller. getInstance replaces it when it is given an application context
	 * other than the one this instance holds.
	 */
	private static MessagingController instance;

	/**
	 * Application context set by getInstance. It is used for local store lookups, preferences and
	 * notifyAccount.
	 */
	private final Context mContext;
	/**
	 * The set is copy-on-write, so a listener can be added or removed on the UI thread while a
	 * worker thread is iterating. Each iteration sees the set as it was when the iteration began.
	 */
	private final Set<MessagingListener> mListeners = new CopyOnWriteArraySet<MessagingListener>();
	/** 其它操作：一个线程，按提交顺序执行 */
	private final ExecutorService mCommands = Executors.newSingleThreadExecutor(new NamedThreadFactory("MessagingController"));
	/** 附件下载：不挡住其它操作 */
	private final ExecutorService mDownloads = Executors.newSingleThreadExecutor(new NamedThreadFactory("AttachmentDownload"));
	/** 正在移动或删除、列表里不再显示的邮件："uuid:文件夹:uid" */
	private final Set<String> mSuppressed = Collections.synchronizedSet(new LinkedHashSet<String>());
	/** 各文件夹同步的最新邮件封数："uuid:文件夹" */
	private final Map<String, Integer> mVisibleLimits = new HashMap<String, Integer>();
	/** 各帐户附件下载的进度 */
	private final Map<String, SyncRegistry> mSyncRegistries = new HashMap<String, SyncRegistry>();

	/**
	 * Gives every worker thread a fixed name that shows in logs and thread dumps. Each thread is a
	 * daemon, so a queued or running mail operation does not keep the process alive.
	 */
	private static class NamedThreadFactory implements ThreadFactory {
		private final String mName;

		NamedThreadFactory(String name) {
			mName = name;
		}

		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, mName);
			thread.setDaemon(true);
			return thread;
		}
	}

	/**
	 * 应用的实例：同一个 Application（由 Activity、Service 或 Application 自己传入）得到同一个实例。
	 */
	public static synchronized MessagingController getInstance(Context context) {
		// Normalising to the application context makes an Activity, a Service and the Application
		// compare equal below, and keeps the controller from holding a short-lived Activity. The
		// raw context is used only when getApplicationContext returns null.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A different application context replaces the controller. The new one starts with no
		// listeners, no suppressed messages, no visible limits and no registries.
		if (instance == null || instance.mContext != appContext) {
			instance = new MessagingController(appContext);
		}
		return instance;
	}

	private MessagingController(Context context) {
		mContext = context;
	}

	public void addListener(MessagingListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(MessagingListener listener) {
		mListeners.remove(listener);
	}

	/** 注册的监听器；调用方可以自己逐个通知 */
	public Set<MessagingListener> getListeners() {
		return mListeners;
	}

	/** 注册的监听器加上这次调用的监听器 */
	private Set<MessagingListener> getListeners(MessagingListener listener) {
		// Builds a fresh LinkedHashSet on every call. Registered listeners keep their order and
		// the call's listener comes last. A listener that is both registered and passed in is
		// notified only once.
		Set<MessagingListener> listeners = new LinkedHashSet<MessagingListener>(mListeners);
		if (listener != null) {
			listeners.add(listener);
		}
		return listeners;
	}

	/** 本地列表和搜索的结果报给谁：要它的监听器，没有时注册的；别的列表（如正在显示的搜索结果）不收进它没要的邮件 */
	private Set<MessagingListener> getRequesters(MessagingListener listener) {
		// With a caller listener, only that listener hears local list and search results. This
		// keeps another open list, such as a search result screen, from receiving rows it did not
		// ask for.
		return listener != null ? Collections.singleton(listener) : getListeners(null);
	}

	/**
	 * Every queued command goes through this method. Only checkMail hands the returned Future back
	 * to its caller.
	 */
	private Future<?> put(Runnable runnable) {
		return mCommands.submit(runnable);
	}

	private LocalStore localStore(Account account) throws MessagingException {
		return Store.getLocalInstance(account, mContext);
	}

	/**
	 * Any store that is not a RemoteStore becomes a MessagingException. Callers therefore handle
	 * an account without a server store through the same catch blocks as a server error.
	 */
	private static RemoteStore remoteStore(Account account) throws MessagingException {
		Store store = Store.getRemoteInstance(account);
		if (!(store instanceof RemoteStore)) {
			throw new MessagingException("No mail server store for " + account.getUuid());
		}
		return (RemoteStore) store;
	}

	/**
	 * Messages created on the phone, such as drafts and outbox items, carry uids with LocalStore's
	 * local prefix until a server assigns one. A null uid also counts as local. Messages with
	 * local uids are never looked up, flagged, moved or deleted on the server.
	 */
	private static boolean isLocalUid(String uid) {
		return uid == null || uid.startsWith(LocalStore.LOCAL_UID_PREFIX);
	}

	/**
	 * Key for mVisibleLimits, for example account uuid abc with folder INBOX gives abc:INBOX.
	 */
	private static String key(Account account, String folder) {
		return account.getUuid() + ":" + folder;
	}

	/**
	 * Key for mSuppressed, for example abc:INBOX:42. A null uid gives abc:INBOX:null, so all
	 * uid-less messages of one folder share a key.
	 */
	private static String key(Account account, String folder, String uid) {
		return account.getUuid() + ":" + folder + ":" + uid;
	}

	/** 出错的原因：异常链最里面的说明 */
	private static String getRootCauseMessage(Throwable t) {
		// Follows getCause down to the innermost throwable. The self-cause check stops at a
		// throwable that names itself as its cause. Example: a MessagingException wrapping an
		// IOException whose message is Connection reset yields Connection reset. An innermost
		// throwable without a message yields its simple class name, such as
		// SocketTimeoutException.
		Throwable root = t;
		while (root.getCause() != null && root.getCause() != root) {
			root = root.getCause();
		}
		String message = root.getMessage();
		return message != null ? message : root.getClass().getSimpleName();
	}

	/**
	 * 登录被拒时告诉监听器密码错了，连不上服务器时告诉它们网络出错。
	 */
	private void reportFailure(Account account, Throwable t, MessagingListener listener) {
		Log.e(TAG, "Failure for account " + account.getUuid(), t);
		// Walks the chain from the outermost throwable inward and acts on the first match only. An
		// authentication failure that wraps an IOException is therefore reported as a password
		// error, not a network error. An IOCancellationException ends the walk with no
		// notification, so nothing deeper in its chain is reported. Failures matching none of
		// these are only logged.
		for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
			if (c instanceof AuthenticationFailedException) {
				for (MessagingListener l : getListeners(listener)) {
					l.notifyPassWordErrorException(account.getUuid());
				}
				return;
			}
			if (c instanceof IOCancellationException) {
				return;
			}
			if (c instanceof IOException) {
				for (MessagingListener l : getListeners(listener)) {
					l.notifyNetworkException();
				}
				return;
			}
		}
	}

	/* ---------- 文件夹 ---------- */

	/**
	 * 列出帐户的文件夹。refreshRemote 或本地还没有文件夹时先按服务器更新本地的文件夹：服务器上新有的建起来，
	 * 服务器上已没有的删掉（收件箱、草稿、已发送、已删除、垃圾邮件和发件箱除外）。
	 */
	public void listFolders(final Account account, final boolean refreshRemote, final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				for (MessagingListener l : getListeners(listener)) {
					l.listFoldersStarted(account);
				}
				try {
					LocalStore store = localStore(account);
					List<LocalFolder> folders = store.getPersonalNamespaces(false);
					// The server is also asked when the local store has no folders yet, so a new
					// account's first listing always builds its folders from the server.
					if (refreshRemote || folders.isEmpty()) {
						Set<String> names = new LinkedHashSet<String>();
						for (RemoteFolder folder : remoteStore(account).getPersonalNamespaces(false)) {
							names.add(folder.getName());
						}
						// The inbox is added explicitly. It is therefore never deleted locally and
						// is opened below, even if the server's listing lacks it.
						names.add(account.getInboxFolderName());
						List<String> special = specialFolders(account);
						for (LocalFolder folder : folders) {
							// Deletes only local folders that are neither on the server nor
							// special. A local-only outbox or drafts folder survives every
							// refresh.
							if (!names.contains(folder.getName()) && !special.contains(folder.getName())) {
								folder.delete(false);
							}
						}
						// Special folders join the set after the deletion pass. Each account
						// therefore ends up with inbox, drafts, sent, trash, spam and outbox, and
						// the set's uniqueness keeps names that are already present from being
						// opened twice.
						names.addAll(special);
						for (String name : names) {
							// Opening each name READ_WRITE through the local store is the only
							// step here that brings new server folder names into the local store.
							store.getFolder(name).open(Folder.OpenMode.READ_WRITE);
						}
						// The list is read again so the reported array includes folders created in
						// this pass and leaves out the deleted ones.
						folders = store.getPersonalNamespaces(false);
					}
					Folder[] result = folders.toArray(new Folder[folders.size()]);
					for (MessagingListener l : getListeners(listener)) {
						l.listFolders(account, result);
						l.listFoldersFinished(account);
					}
				} catch (Exception e) {
					reportFailure(account, e, listener);
					for (MessagingListener l : getListeners(listener)) {
						l.listFoldersFailed(account, getRootCauseMessage(e));
					}
				}
			}
		});
	}

	/**
	 * Builds a new mutable list on every call. getAccountStats removes the inbox from its own copy
	 * without affecting other callers.
	 */
	private static List<String> specialFolders(Account account) {
		List<String> names = new ArrayList<String>();
		names.add(account.getInboxFolderName());
		names.add(account.getDraftsFolderName());
		names.add(account.getSentFolderName());
		names.add(account.getTrashFolderName());
		names.add(account.getSpamFolderName());
		names.add(account.getOutboxFolderName());
		return names;
	}

	/* ---------- 本地邮件列表与搜索 ---------- */

	/**
	 * 在后台列出本地文件夹里的邮件（不含正在移动或删除的）。
	 */
	public void listLocalMessages(final Account account, final String folder, final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				listLocalMessagesSynchronous(account, folder, listener);
			}
		});
	}

	/**
	 * 在调用的线程上列出本地文件夹里的邮件：listLocalMessagesStarted，AddMessages，Finished（出错时 Failed）。
	 */
	public void listLocalMessagesSynchronous(Account account, String folder, MessagingListener listener) {
		// Runs on the caller's thread, so it can overlap with queued work on mCommands. Whether a
		// message is suppressed is decided at the moment it is read here.
		for (MessagingListener l : getRequesters(listener)) {
			l.listLocalMessagesStarted(account, folder);
		}
		try {
			LocalFolder localFolder = localStore(account).getFolder(folder);
			localFolder.open(Folder.OpenMode.READ_WRITE);
			List<Message> messages = new ArrayList<Message>();
			// The whole filtered list is built before any listener sees it. Each requester
			// therefore receives a single AddMessages call for the folder.
			for (Message message : localFolder.getMessages(null, false)) {
				if (!isMessageSuppressed(account, folder, message)) {
					messages.add(message);
				}
			}
			for (MessagingListener l : getRequesters(listener)) {
				l.listLocalMessagesAddMessages(account, folder, messages);
				l.listLocalMessagesFinished(account, folder);
			}
		} catch (Exception e) {
			Log.e(TAG, "Unable to list local messages of " + folder, e);
			for (MessagingListener l : getRequesters(listener)) {
				l.listLocalMessagesFailed(account, folder, getRootCauseMessage(e));
			}
		}
	}

	/**
	 * 在后台搜索本地邮件。给了 messages 时只重新读出这些本地邮件；否则在帐户 accountUuids 的文件夹
	 * folderNames（null 为全部）里找含 query（不分大小写）、带着 requiredFlags 且不带 forbiddenFlags 的邮件：
	 * searchType 为 2 时找主题，3 时找发件人，其他时找主题、发件人或收件人。结果按文件夹用 listLocalMessagesAddMessages 报告，
	 * 前后是 folder 为 null 的 listLocalMessagesStarted/Finished，最后是 searchLoaclMessageComplete（封数）和
	 * searchStats（其中的未读数）。integrate 为 true 时结果不带帐户（合并显示）。
	 */
	public void searchLocalMessages(final String[] accountUuids, final String[] folderNames, final Message[] messages,
			final int searchType, final String query, final boolean integrate, final Flag[] requiredFlags,
			final Flag[] forbiddenFlags, final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				// Account and folder are null here, which marks the start of a whole search rather
				// than the listing of one folder.
				for (MessagingListener l : getRequesters(listener)) {
					l.listLocalMessagesStarted(null, null);
				}
				int found = 0;
				AccountStats stats = new AccountStats();
				// Reload mode reads each given message again from its own account's local folder,
				// so results may mix accounts. A message that is no longer stored, or is being
				// moved or deleted, is skipped without a report.
				if (messages != null) {
					for (Message message : messages) {
						Account account = message.getFolder().getAccount();
						try {
							LocalFolder folder = localStore(account).getFolder(message.getFolder().getName());
							LocalMessage local = folder.getMessage(message.getUid());
							if (local == null || isMessageSuppressed(account, folder.getName(), local)) {
								continue;
							}
							// Each reloaded message is reported as its own one-element batch and
							// counted once.
							found += report(integrate ? null : account, folder.getName(), Collections.<Message>singletonList(local),
									stats, listener);
						} catch (MessagingException e) {
							// A failure on one message is logged, and the loop goes on with the
							// next message.
							Log.e(TAG, "Unable to reload message " + message.getUid(), e);
						}
					}
				} else {
					// A null or empty query becomes an empty needle. matches then accepts every
					// message that passes the flag filters. Both sides are lowercased with the
					// default locale.
					String needle = query == null ? "" : query.toLowerCase(Locale.getDefault());
					Preferences preferences = Preferences.getPreferences(mContext);
					// A null accountUuids array searches nothing. Uuids that Preferences does not
					// know are skipped.
					for (int a = 0; accountUuids != null && a < accountUuids.length; a++) {
						Account account = preferences.getAccount(accountUuids[a]);
						if (account == null) {
							continue;
						}
						try {
							LocalStore store = localStore(account);
							List<LocalFolder> folders = new ArrayList<LocalFolder>();
							// With folderNames null, every personal folder is searched, including
							// special ones such as outbox and trash.
							if (folderNames == null) {
								folders.addAll(store.getPersonalNamespaces(false));
							} else {
								for (String name : folderNames) {
									folders.add(store.getFolder(name));
								}
							}
							for (LocalFolder folder : folders) {
								List<Message> matches = new ArrayList<Message>();
								for (Message message : folder.getMessages(null, false)) {
									if (!isMessageSuppressed(account, folder.getName(), message)
											&& matches(message, needle, searchType, requiredFlags, forbiddenFlags)) {
										matches.add(message);
									}
								}
								found += report(integrate ? null : account, folder.getName(), matches, stats, listener);
							}
						} catch (MessagingException e) {
							Log.e(TAG, "Unable to search account " + account.getUuid(), e);
						}
					}
				}
				// These three calls are made even when every account failed, so a waiting screen
				// always gets the end of the search and its totals.
				for (MessagingListener l : getRequesters(listener)) {
					l.listLocalMessagesFinished(null, null);
					l.searchLoaclMessageComplete(found);
					l.searchStats(stats);
				}
			}
		});
	}

	private int report(Account account, String folder, List<Message> messages, AccountStats stats,
			MessagingListener listener) {
		// Empty batches are neither counted nor sent, so a folder without hits produces no
		// AddMessages call.
		if (messages.isEmpty()) {
			return 0;
		}
		// Unread counts accumulate in the shared stats across batches. Example: a batch of 5 with
		// 2 unseen adds 2 to unreadMessageCount and returns 5.
		for (Message message : messages) {
			if (!message.isSet(Flag.SEEN)) {
				stats.unreadMessageCount++;
			}
		}
		for (MessagingListener l : getRequesters(listener)) {
			l.listLocalMessagesAddMessages(account, folder, messages);
		}
		return messages.size();
	}

	/** searchType: 2 the subject, 3 the sender, otherwise subject, sender and recipients. */
	private static boolean matches(Message message, String needle, int searchType, Flag[] requiredFlags, Flag[] forbiddenFlags)
			throws MessagingException {
		// The flag filters apply before the text test and regardless of the query. Every required
		// flag must be set and no forbidden flag may be set.
		for (int i = 0; requiredFlags != null && i < requiredFlags.length; i++) {
			if (!message.isSet(requiredFlags[i])) {
				return false;
			}
		}
		for (int i = 0; forbiddenFlags != null && i < forbiddenFlags.length; i++) {
			if (message.isSet(forbiddenFlags[i])) {
				return false;
			}
		}
		if (needle.length() == 0) {
			return true;
		}
		// Fields are joined by newlines, so a hit that spans two fields needs a newline in the
		// needle itself.
		StringBuilder text = new StringBuilder();
		// Example: searchType 2 builds only the subject, 3 builds only the sender, and any other
		// value builds subject, sender and TO recipients.
		if (searchType != 3) {
			text.append(message.getSubject()).append('\n');
		}
		if (searchType != 2) {
			text.append(Address.toString(message.getFrom())).append('\n');
		}
		if (searchType != 2 && searchType != 3) {
			// Only TO recipients are searched. CC and BCC are not part of the text.
			text.append(Address.toString(message.getRecipients(Message.RecipientType.TO)));
		}
		return text.toString().toLowerCase(Locale.getDefault()).contains(needle);
	}

	/**
	 * 正在移动或删除的邮件：列表里不再显示它。
	 */
	public boolean isMessageSuppressed(Account account, String folder, Message message) {
		// Public so that list screens can hide a message as soon as deleteMessages or moveMessage
		// returns, before the queued work has run.
		return mSuppressed.contains(key(account, folder, message.getUid()));
	}

	/**
	 * Adds or removes the message's account:folder:uid key. Because the key depends on the current
	 * uid, removal has to use the same uid that was used when adding.
	 */
	private void suppress(Account account, String folder, Message message, boolean suppress) {
		if (suppress) {
			mSuppressed.add(key(account, folder, message.getUid()));
		} else {
			mSuppressed.remove(key(account, folder, message.getUid()));
		}
	}

	/**
	 * 在后台报告本地文件夹的未读数 (folderStatusChanged)。
	 */
	public void getFolderUnreadMessageCount(final Account account, final String folder, final MessagingListener listener) {
		// The count is read from local storage only. A failure is logged and no
		// folderStatusChanged is sent.
		put(new Runnable() {
			public void run() {
				try {
					LocalFolder localFolder = localStore(account).getFolder(folder);
					int unread = localFolder.getUnreadMessageCount();
					for (MessagingListener l : getListeners(listener)) {
						l.folderStatusChanged(account, folder, unread);
					}
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to count unread messages of " + folder, e);
				}
			}
		});
	}

	/* ---------- 同步 ---------- */

	private synchronized int getVisibleLimit(Account account, String folder) {
		// Without an entry from loadMoreMessages, the account's display count applies. The sync
		// treats a limit of 0 or less as no limit.
		Integer limit = mVisibleLimits.get(key(account, folder));
		return limit != null ? limit : account.getDisplayCount();
	}

	/**
	 * 多同步 displayCount 封更早的邮件。
	 */
	public void loadMoreMessages(Account account, String folder, MessagingListener listener) {
		// Read and write happen under one lock, so two quick calls each add a page. Example:
		// display count 25 gives limits 25, 50, then 75. A limit of 0 (unlimited) is left
		// unchanged. Math.max makes each call grow a positive limit by at least one, even if the
		// display count is 0.
		synchronized (this) {
			int limit = getVisibleLimit(account, folder);
			if (limit > 0) {
				mVisibleLimits.put(key(account, folder), limit + Math.max(account.getDisplayCount(), 1));
			}
		}
		// The sync is queued after the new limit is stored, so it already uses the larger window.
		synchronizeMailbox(account, folder, listener, null);
	}

	/**
	 * 在后台让本地文件夹与服务器上的同名文件夹一致；providedRemoteFolder 为 null 时自己打开服务器文件夹。
	 */
	public void synchronizeMailbox(final Account account, final String folder, final MessagingListener listener,
			final Folder providedRemoteFolder) {
		put(new Runnable() {
			public void run() {
				// The caller keeps ownership of a provided folder. The sync leaves that folder
				// open and closes only a folder it opened itself.
				synchronizeMailboxSynchronous(account, folder, listener, (RemoteFolder) providedRemoteFolder);
			}
		});
	}

	/**
	 * 同步一个文件夹：服务器上已没有的本地邮件删掉；服务器上最新的 visible limit 封里本地还没有的下载下来
	 * （正文；收信方式为 T 时只下载信封，不标 X_DOWNLOADED_FULL，正文等 loadMessageForView 打开时再下载；
	 * 附件在收信方式为 TCA 时一起存下，否则只记下大小和服务器上的部分编号，等 loadAttachment 再下载）；
	 * 两边都有的邮件按服务器更新已读、星标和已回复。收件箱收到未读新邮件时通过 notifyAccount 报告。
	 */
	private void synchronizeMailboxSynchronous(Account account, String folder, MessagingListener listener,
			RemoteFolder providedRemoteFolder) {
		for (MessagingListener l : getListeners(listener)) {
			l.synchronizeMailboxStarted(account, folder);
		}
		RemoteFolder remoteFolder = providedRemoteFolder;
		// The setting is read once, so the fetching notification shown below is always cancelled
		// in finally, even if the setting changes during the sync.
		boolean ongoing = account.isShowOngoing();
		try {
			if (remoteFolder == null) {
				remoteFolder = remoteStore(account).getFolder(folder);
				if (!remoteFolder.exists()) {
					// 服务器上没有这个文件夹，没有可同步的
					remoteFolder = null;
					// A folder missing on the server ends as a successful sync with 0 messages and
					// 0 new. Nothing is marked failed, and the local folder is left untouched.
					for (MessagingListener l : getListeners(listener)) {
						l.synchronizeMailboxFinished(account, folder, 0, 0);
					}
					return;
				}
			}
			LocalFolder localFolder = localStore(account).getFolder(folder);
			localFolder.open(Folder.OpenMode.READ_WRITE);
			if (ongoing) {
				for (MessagingListener l : getListeners(listener)) {
					l.notifyFetchingMail(account, localFolder);
				}
			}
			remoteFolder.open(Folder.OpenMode.READ_WRITE);
			// The window below treats the last entries of this array as the newest messages.
			Message[] remoteMessages = remoteFolder.getMessages(null, false);
			Map<String, Message> remoteByUid = new HashMap<String, Message>();
			for (Message message : remoteMessages) {
				remoteByUid.put(message.getUid(), message);
			}
			Map<String, LocalMessage> localByUid = new LinkedHashMap<String, LocalMessage>();
			for (Message message : localFolder.getMessages(null, true)) {
				localByUid.put(message.getUid(), (LocalMessage) message);
			}

			// Iterates over a copy because entries are removed from localByUid inside the loop.
			// Messages with local uids are kept even though the server does not know them. The
			// check uses the full server list, not the visible window, so older mail outside the
			// window stays.
			for (LocalMessage local : new ArrayList<LocalMessage>(localByUid.values())) {
				if (!isLocalUid(local.getUid()) && !remoteByUid.containsKey(local.getUid())) {
					local.destroy();
					localByUid.remove(local.getUid());
					for (MessagingListener l : getListeners(listener)) {
						l.synchronizeMailboxRemovedMessage(account, folder, local);
					}
				}
			}

			int limit = getVisibleLimit(account, folder);
			// Example: 300 server messages and a limit of 25 give start 275, so indexes 275 to 299
			// are considered. With 10 server messages, or a limit of 0, start is 0. Messages
			// already stored locally are skipped, so raising the limit downloads only the older
			// messages newly in range.
			int start = limit > 0 && remoteMessages.length > limit ? remoteMessages.length - limit : 0;
			List<Message> newMessages = new ArrayList<Message>();
			for (int i = start; i < remoteMessages.length; i++) {
				if (!localByUid.containsKey(remoteMessages[i].getUid())) {
					newMessages.add(remoteMessages[i]);
				}
			}
			// Unread count before anything is appended. It is handed to notifyAccount as the
			// earlier unread total.
			int unreadBefore = localFolder.getUnreadMessageCount();
			int newUnread = 0;
			LocalMessage newest = null;
			if (!newMessages.isEmpty()) {
				// Fetch type T fetches envelopes only; every other type adds BODY. All new
				// messages are fetched in a single call.
				boolean headersOnly = MailApp.getFetchType() == MailApp.MailFetchType.T;
				FetchProfile fp = new FetchProfile();
				fp.add(FetchProfile.Item.ENVELOPE);
				if (!headersOnly) {
					fp.add(FetchProfile.Item.BODY);
				}
				Message[] toFetch = newMessages.toArray(new Message[newMessages.size()]);
				remoteFolder.fetch(toFetch, fp, null);
				// Attachment data is kept only for fetch type TCA. For other types,
				// markAttachments reads each attachment once to record its size and then drops the
				// data before the message is stored.
				boolean keepAttachments = MailApp.getFetchType() == MailApp.MailFetchType.TCA;
				for (Message message : toFetch) {
					markAttachments(message, null, keepAttachments);
					// A false X_DOWNLOADED_FULL on envelope-only messages is what makes
					// loadMessageForView fetch them fully later.
					message.setFlag(Flag.X_DOWNLOADED_FULL, !headersOnly);
					// Messages are appended one at a time, so each stored copy can be read back
					// and reported as soon as it exists.
					localFolder.appendMessages(new Message[] { message });
					LocalMessage stored = localFolder.getMessage(message.getUid());
					// A stored copy that cannot be read back by uid is neither counted as unread
					// nor reported.
					if (stored == null) {
						continue;
					}
					// newest ends up as the last unseen message in server order. That message is
					// the one passed to notifyAccount.
					if (!stored.isSet(Flag.SEEN)) {
						newUnread++;
						newest = stored;
					}
					for (MessagingListener l : getListeners(listener)) {
						l.synchronizeMailboxAddOrUpdateMessage(account, folder, stored);
					}
				}
			}

			// POP3 不保存标记，只有 IMAP 的标记同步到本地
			if (!(remoteFolder instanceof Pop3Store.Pop3Folder)) {
				Flag[] synced = { Flag.SEEN, Flag.FLAGGED, Flag.ANSWERED };
				// The flag pass covers only messages that were already local before this sync. New
				// messages got their flags with the fetch. For SEEN, FLAGGED and ANSWERED, the
				// server's value replaces the local one.
				for (LocalMessage local : localByUid.values()) {
					Message remote = remoteByUid.get(local.getUid());
					if (remote == null) {
						continue;
					}
					boolean changed = false;
					for (Flag flag : synced) {
						// A differing flag is written individually. Listeners get at most one
						// update per message, however many flags changed.
						if (local.isSet(flag) != remote.isSet(flag)) {
							local.setFlag(flag, remote.isSet(flag));
							changed = true;
						}
					}
					if (changed) {
						for (MessagingListener l : getListeners(listener)) {
							l.synchronizeMailboxAddOrUpdateMessage(account, folder, local);
						}
					}
				}
			}

			// New-mail notification is sent only for the inbox, only if at least one new message
			// was unseen, and only if the account wants it. The AtomicInteger carries the count of
			// new unread messages, for example 3.
			if (newest != null && folder.equals(account.getInboxFolderName()) && account.isNotifyNewMail()) {
				for (MessagingListener l : getListeners(listener)) {
					l.notifyAccount(mContext, account, newest, unreadBefore, new AtomicInteger(newUnread));
				}
			}
			// The unread count is read again after removals, additions and flag changes. Finished
			// reports the server's total message count, not the number downloaded.
			int unread = localFolder.getUnreadMessageCount();
			for (MessagingListener l : getListeners(listener)) {
				l.synchronizeMailboxFinished(account, folder, remoteMessages.length, newUnread);
				l.folderStatusChanged(account, folder, unread);
			}
		} catch (Exception e) {
			// Any failure after Started leads to Failed. Local changes already made, such as
			// removals and appended messages, stay in place.
			reportFailure(account, e, listener);
			for (MessagingListener l : getListeners(listener)) {
				l.synchronizeMailboxFailed(account, folder, getRootCauseMessage(e));
			}
		} finally {
			if (remoteFolder != null && providedRemoteFolder == null) {
				remoteFolder.close();
			}
			if (ongoing) {
				for (MessagingListener l : getListeners(listener)) {
					l.notifyFetchingMailCancel(account);
				}
			}
		}
	}

	/**
	 * 给附件部分记下它在服务器上的部分编号（IMAP 的编号："2"、"1.2"，不是 multipart 的邮件为 "1"），
	 * 以后按它下载。keepData 为 false 时丢掉附件内容，只在 Content-Disposition 里记下大小。
	 */
	private static void markAttachments(Part part, String partId, boolean keepData) throws MessagingException {
		// Numbers parts the way IMAP does: children of a multipart get 1, 2 and so on, and nested
		// children get dotted paths. Example: in a message whose second part is a multipart, that
		// part's second child gets 2.2. A single-part message that is itself an attachment gets 1.
		// The number is stored in LocalStore.HEADER_STORE_DATA and later reaches fetchPart through
		// getAttachmentKey.
		Body body = part.getBody();
		if (body instanceof Multipart) {
			Multipart multipart = (Multipart) body;
			for (int i = 0; i < multipart.getCount(); i++) {
				markAttachments(multipart.getBodyPart(i), (partId == null ? "" : partId + ".") + (i + 1), keepData);
			}
			return;
		}
		// Leaves that are not attachments, such as unnamed plain or HTML text, keep their body and
		// get no part number.
		if (!isAttachment(part)) {
			return;
		}
		setHeader(part, LocalStore.HEADER_STORE_DATA, partId == null ? "1" : partId);
		// When the data is kept, or the part has no body (as after an envelope-only fetch), only
		// the part number is recorded.
		if (keepData || body == null) {
			return;
		}
		// The size is the number of bytes that body.getInputStream yields. The stream is read in 8
		// KB chunks, and the bytes are discarded.
		long size = 0;
		try {
			InputStream in = body.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					size += n;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new MessagingException("Unable to read attachment", e);
		}
		// A part without Content-Disposition is given the value attachment, so the size parameter
		// has a header to go in.
		String disposition = part.getDisposition();
		if (disposition == null) {
			disposition = "attachment";
		}
		// An existing size parameter is left alone. Otherwise the header becomes the old value
		// followed by a folded size, for example attachment;\r\n size=52341.
		if (MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(disposition), "size") == null) {
			setHeader(part, "Content-Disposition", disposition + ";\r\n size=" + size);
		}
		// Only MimeBodyPart and RemoteMessage bodies can be cleared here. For any other part type,
		// the data stays and is stored with the message.
		if (part instanceof MimeBodyPart) {
			((MimeBodyPart) part).setBody(null);
		} else if (part instanceof RemoteMessage) {
			((RemoteMessage) part).setBody(null);
		}
	}

	private static void setHeader(Part part, String name, String value) throws MessagingException {
		// Headers are written only on a MimeBodyPart or a Message. Any other Part type is left
		// unchanged without an error.
		if (part instanceof MimeBodyPart) {
			((MimeBodyPart) part).setHeader(name, value);
		} else if (part instanceof Message) {
			((Message) part).setHeader(name, value);
		}
	}

	/** 本地存储当作附件存的部分：有名字、声明为附件，或不是 text/plain、text/html */
	private static boolean isAttachment(Part part) {
		// Example: text/plain with no name and an inline disposition is body text. Counted as
		// attachments are text/plain with filename=notes.txt, any image/png, and any part whose
		// disposition is attachment. Multipart containers never count.
		String mimeType = part.getMimeType();
		if (mimeType.startsWith("multipart/")) {
			return false;
		}
		String disposition = MimeUtility.unfoldAndDecode(part.getDisposition());
		// The name comes from the Content-Type name parameter. If there is none, the disposition's
		// filename is used.
		String name = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(part.getContentType()), "name");
		if (name == null) {
			name = MimeUtility.getHeaderParameter(disposition, "filename");
		}
		return (disposition != null && "attachment".equalsIgnoreCase(MimeUtility.getHeaderParameter(disposition, null)))
				|| name != null || !(mimeType.equals("text/plain") || mimeType.equals("text/html"));
	}

	/**
	 * 在后台收取帐户（null 为全部启用的帐户）的收件箱并发出发件箱里的邮件。返回的 Future 在做完时完成。
	 */
	public Future<?> checkMail(final Context context, final Account account, final MessagingListener listener) {
		// All accounts are handled inside one queued task, so operations queued in the meantime
		// wait until every account is done. For each account, the inbox sync runs before sending.
		// The sync catches its own failures, so a failed sync does not stop sending or the next
		// account.
		return put(new Runnable() {
			public void run() {
				List<Account> accounts = new ArrayList<Account>();
				if (account != null) {
					accounts.add(account);
				} else {
					Collections.addAll(accounts, Preferences.getPreferences(context).getAccounts());
				}
				for (Account a : accounts) {
					// Disabled accounts and accounts that are not available for this context are
					// skipped without any listener calls.
					if (!a.isEnabled() || !a.isAvailable(context)) {
						continue;
					}
					synchronizeMailboxSynchronous(a, a.getInboxFolderName(), listener, null);
					sendPendingMessagesSynchronous(a, null, listener);
				}
			}
		});
	}

	/* ---------- 发信 ---------- */

	/**
	 * 把邮件放进本地发件箱，然后在后台发出发件箱里的邮件。
	 */
	public void sendMessage(final Account account, final Message message, final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				try {
					LocalFolder outbox = localStore(account).getFolder(account.getOutboxFolderName());
					outbox.open(Folder.OpenMode.READ_WRITE);
					// Marking the message seen and fully downloaded makes the outbox copy, and
					// later the sent copy, show as read. loadMessageForView also treats it as
					// complete.
					message.setFlag(Flag.SEEN, true);
					message.setFlag(Flag.X_DOWNLOADED_FULL, true);
					outbox.appendMessages(new Message[] { message });
				} catch (MessagingException e) {
					// When the message cannot even be stored, the send failure is reported at once
					// and nothing is sent in this run.
					Log.e(TAG, "Unable to put message into the outbox", e);
					for (MessagingListener l : getListeners(listener)) {
						l.notifySendFailed(account, e, account.getOutboxFolderName());
						l.sendPendingMessagesFailed(account);
					}
					return;
				}
				// The whole outbox is sent, not only this message, so anything left over from
				// earlier failures is tried again.
				sendPendingMessagesSynchronous(account, null, listener);
			}
		});
	}

	/**
	 * 在后台再发一次发件箱里 uid 这封邮件。
	 */
	public void resendMessage(final Account account, final String uid, final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				sendPendingMessagesSynchronous(account, uid, listener);
			}
		});
	}

	/**
	 * 发出发件箱里的邮件（onlyUid 不为 null 时只发这一封）。发出的邮件移进已发送，并存一份到服务器的已发送。
	 * 发不出的留在发件箱里。
	 */
	private void sendPendingMessagesSynchronous(Account account, String onlyUid, MessagingListener listener) {
		String outboxName = account.getOutboxFolderName();
		List<Message> messages = new ArrayList<Message>();
		LocalFolder outbox;
		try {
			outbox = localStore(account).getFolder(outboxName);
			// With no outbox folder there is nothing to send. The method returns with no listener
			// calls at all.
			if (!outbox.exists()) {
				return;
			}
			for (Message message : outbox.getMessages(null, false)) {
				// An onlyUid that matches no message leaves the list empty, and the run ends with
				// no listener calls.
				if (onlyUid == null || onlyUid.equals(message.getUid())) {
					messages.add(message);
				}
			}
		} catch (MessagingException e) {
			Log.e(TAG, "Unable to read the outbox", e);
			return;
		}
		if (messages.isEmpty()) {
			return;
		}
		for (MessagingListener l : getListeners(listener)) {
			l.sendPendingMessagesStarted(account);
			l.notifyWhileSending(account);
		}
		// Only the last failure is kept. It decides whether the run as a whole reports completed
		// or failed.
		Exception lastFailure = null;
		Transport transport = null;
		try {
			// If Transport.getInstance fails, the outer catch handles it and the whole run fails
			// before any message is sent.
			transport = Transport.getInstance(account);
			FetchProfile fp = new FetchProfile();
			fp.add(FetchProfile.Item.ENVELOPE);
			fp.add(FetchProfile.Item.BODY);
			for (Message message : messages) {
				try {
					// The body is loaded from local storage for each message just before that
					// message is handed to the transport.
					outbox.fetch(new Message[] { message }, fp, null);
					transport.sendMessage(message);
				} catch (MessagingException e) {
					// A message that fails stays in the outbox, and the loop continues with the
					// next message.
					lastFailure = e;
					reportFailure(account, e, listener);
					continue;
				}
				// Only sent messages are moved. A failure inside moveToSent is logged there and
				// does not make the send count as failed.
				moveToSent(account, outbox, (LocalMessage) message, listener);
				for (MessagingListener l : getListeners(listener)) {
					l.sendMessageSucc(account);
				}
			}
		} catch (MessagingException e) {
			lastFailure = e;
			reportFailure(account, e, listener);
		} finally {
			if (transport != null) {
				transport.close();
			}
		}
		// notifyWhileSendingDone follows the earlier notifyWhileSending whatever the outcome.
		// After it comes either completed or failed together with notifySendFailed.
		for (MessagingListener l : getListeners(listener)) {
			l.notifyWhileSendingDone(account);
			if (lastFailure == null) {
				l.sendPendingMessagesCompleted(account);
			} else {
				l.notifySendFailed(account, lastFailure, outboxName);
				l.sendPendingMessagesFailed(account);
			}
		}
	}

	/**
	 * 发出的邮件从发件箱移进本地的已发送，再存一份到服务器的已发送（没有就建；POP3 帐户没有）。
	 */
	private void moveToSent(Account account, LocalFolder outbox, LocalMessage message, MessagingListener listener) {
		String sentName = account.getSentFolderName();
		RemoteFolder remote = null;
		try {
			LocalFolder sent = localStore(account).getFolder(sentName);
			sent.open(Folder.OpenMode.READ_WRITE);
			// The local move happens first, so the message is in the local Sent folder even if the
			// server copy later fails.
			outbox.moveMessages(new Message[] { message }, sent);
			remote = remoteStore(account).getFolder(sentName);
			// A server Sent folder that neither exists nor can be created ends the upload without
			// an error. The local copy keeps whatever uid it has.
			if (!remote.exists() && !remote.create()) {
				return;
			}
			String oldUid = message.getUid();
			// appendMessages returns a map from old to new uid. Without an entry for this message,
			// the local copy is left unchanged.
			String newUid = remote.appendMessages(new Message[] { message }).get(oldUid);
			if (newUid != null) {
				// The new uid is written back, so later flag, move and delete operations can find
				// the message on the server.
				message.setUid(newUid);
				sent.updateMessage(message);
				for (MessagingListener l : getListeners(listener)) {
					l.messageUidChanged(account, sentName, oldUid, newUid);
				}
			}
		} catch (MessagingException e) {
			// Errors here are only logged and are not reported as a send failure, because the mail
			// has already been sent.
			Log.e(TAG, "Sent message not saved to " + sentName, e);
		} finally {
			if (remote != null) {
				remote.close();
			}
		}
	}

	/* ---------- 草稿 ---------- */

	/**
	 * 把草稿存进本地草稿箱并返回存下的邮件；draftId（不为 -1 时）这封旧草稿被替换（邮件自己带着 uid 时按 uid 替换）。
	 * 之后在后台存一份到服务器的草稿箱，换下服务器上的旧草稿，新 uid 通过 messageUidChanged 报告。
	 */
	public Message saveDraft(final Account account, Message message, long draftId) {
		// Runs on the caller's thread, unlike most methods here, so the returned message exists
		// right away. Only the server upload is queued.
		try {
			LocalFolder drafts = localStore(account).getFolder(account.getDraftsFolderName());
			drafts.open(Folder.OpenMode.READ_WRITE);
			// A draft without a uid takes the uid of the stored draft draftId. appendMessages then
			// stores it under that uid instead of as a second draft.
			if (message.getUid() == null && draftId != -1) {
				LocalMessage old = findById(drafts, draftId);
				if (old != null) {
					message.setUid(old.getUid());
				}
			}
			message.setFlag(Flag.SEEN, true);
			message.setFlag(Flag.X_DOWNLOADED_FULL, true);
			drafts.appendMessages(new Message[] { message });
			// The uid is captured now, and the upload task reads the draft again by this uid
			// later. If a newer save or a delete has taken the uid away by then, the upload is
			// skipped.
			final String uid = message.getUid();
			put(new Runnable() {
				public void run() {
					uploadDraft(account, uid);
				}
			});
			return drafts.getMessage(uid);
		} catch (MessagingException e) {
			// null tells the caller that nothing was saved. getId then gives -1 for it.
			Log.e(TAG, "Unable to save draft", e);
			return null;
		}
	}

	/** 存下的邮件的本地 id（saveDraft 返回 null 时为 -1） */
	public long getId(Message message) {
		return message instanceof LocalMessage ? ((LocalMessage) message).getId() : -1;
	}

	/**
	 * Scans every message in the folder. Returns null when no local message has that id.
	 */
	private static LocalMessage findById(LocalFolder folder, long id) throws MessagingException {
		for (Message message : folder.getMessages(null, true)) {
			if (((LocalMessage) message).getId() == id) {
				return (LocalMessage) message;
			}
		}
		return null;
	}

	private void uploadDraft(Account account, String uid) {
		String draftsName = account.getDraftsFolderName();
		RemoteFolder remote = null;
		try {
			LocalFolder drafts = localStore(account).getFolder(draftsName);
			LocalMessage local = drafts.getMessage(uid);
			if (local == null) {
				// 已被后来的草稿替换或已删除
				return;
			}
			FetchProfile fp = new FetchProfile();
			fp.add(FetchProfile.Item.BODY);
			// The body is loaded from local storage before appending, so the server copy gets the
			// full content.
			drafts.fetch(new Message[] { local }, fp, null);
			remote = remoteStore(account).getFolder(draftsName);
			if (!remote.exists() && !remote.create()) {
				return;
			}
			// The new copy is appended before the old server copy is deleted. A failure between
			// the two steps leaves two drafts on the server rather than none.
			String newUid = remote.appendMessages(new Message[] { local }).get(uid);
			// Only a uid that a server assigned earlier has an old server copy to delete. A local
			// uid has none.
			if (!isLocalUid(uid)) {
				deleteOnServer(remote, uid);
			}
			// The new uid is written back locally. The next save of this draft then deletes this
			// server copy through deleteOnServer.
			if (newUid != null) {
				local.setUid(newUid);
				drafts.updateMessage(local);
				// A background upload has no caller listener, so only registered listeners are
				// told about the uid change.
				for (MessagingListener l : getListeners(null)) {
					l.messageUidChanged(account, draftsName, uid, newUid);
				}
			}
		} catch (MessagingException e) {
			reportFailure(account, e, null);
		} finally {
			if (remote != null) {
				remote.close();
			}
		}
	}

	/** 把服务器文件夹里 uid 这封邮件彻底删掉 */
	private static void deleteOnServer(RemoteFolder remote, String uid) throws MessagingException {
		// A uid the server no longer has is ignored. Otherwise the message is flagged DELETED and
		// the folder is expunged.
		remote.open(Folder.OpenMode.READ_WRITE);
		RemoteMessage old = remote.getMessage(uid);
		if (old != null) {
			remote.setFlags(new Message[] { old }, new Flag[] { Flag.DELETED }, true);
			remote.expunge();
		}
	}

	/**
	 * 在后台删掉本地 id 为 id 的草稿和它在服务器上的那一份。
	 */
	public void deleteDraft(final Account account, final long id) {
		put(new Runnable() {
			public void run() {
				String draftsName = account.getDraftsFolderName();
				RemoteFolder remote = null;
				try {
					// A draft id that is not found ends the task with no listener calls.
					LocalMessage draft = findById(localStore(account).getFolder(draftsName), id);
					if (draft == null) {
						return;
					}
					String uid = draft.getUid();
					// The local copy is destroyed and listeners are told at once. The server
					// delete follows, and a failure there only goes through reportFailure.
					draft.destroy();
					for (MessagingListener l : getListeners(null)) {
						l.listLocalMessagesRemoveMessage(account, draftsName, draft);
					}
					if (!isLocalUid(uid)) {
						remote = remoteStore(account).getFolder(draftsName);
						deleteOnServer(remote, uid);
					}
				} catch (MessagingException e) {
					reportFailure(account, e, null);
				} finally {
					if (remote != null) {
						remote.close();
					}
				}
			}
		});
	}

	/* ---------- 标记、移动、删除 ---------- */

	/** 按本地文件夹分组（只取本地存储的邮件） */
	private static Map<LocalFolder, List<Message>> groupByFolder(Message[] messages) {
		// LinkedHashMap keeps folders in the order they are first seen. Messages that are not
		// LocalMessage objects in a LocalFolder are dropped without notice.
		Map<LocalFolder, List<Message>> groups = new LinkedHashMap<LocalFolder, List<Message>>();
		for (Message message : messages) {
			if (!(message instanceof LocalMessage) || !(message.getFolder() instanceof LocalFolder)) {
				continue;
			}
			LocalFolder folder = (LocalFolder) message.getFolder();
			List<Message> group = groups.get(folder);
			if (group == null) {
				group = new ArrayList<Message>();
				groups.put(folder, group);
			}
			group.add(message);
		}
		return groups;
	}

	/** 有服务器 uid 的邮件 */
	private static Message[] onServer(List<Message> messages) {
		// Keeps only messages whose uid came from a server. Drafts and outbox items that were
		// never uploaded are left out.
		List<Message> result = new ArrayList<Message>();
		for (Message message : messages) {
			if (!isLocalUid(message.getUid())) {
				result.add(message);
			}
		}
		return result.toArray(new Message[result.size()]);
	}

	/**
	 * 在后台给本地邮件设置或清除标记，完成后 setFlagFinished；然后改服务器上的。
	 */
	public void setFlag(final Message[] messages, final Flag flag, final boolean value, final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				// Works in two passes. First all local changes and their list updates, then
				// setFlagFinished, then the server. The screen therefore reflects the change
				// without waiting for the network.
				Map<LocalFolder, List<Message>> groups = groupByFolder(messages);
				for (Map.Entry<LocalFolder, List<Message>> group : groups.entrySet()) {
					Account account = group.getKey().getAccount();
					try {
						for (Message message : group.getValue()) {
							message.setFlag(flag, value);
							for (MessagingListener l : getListeners(listener)) {
								l.listLocalMessagesUpdateMessage(account, group.getKey().getName(), message);
							}
						}
						// The unread count is read again once for each folder after its flags
						// change. Example: marking 3 of 10 unread messages as seen reports 7.
						int unread = group.getKey().getUnreadMessageCount();
						for (MessagingListener l : getListeners(listener)) {
							l.folderStatusChanged(account, group.getKey().getName(), unread);
						}
					} catch (MessagingException e) {
						// A failure in one folder is logged. Messages already changed in that
						// folder keep the new flag, and the other folders continue.
						Log.e(TAG, "Unable to set flag " + flag, e);
					}
				}
				for (MessagingListener l : getListeners(listener)) {
					l.setFlagFinished();
				}
				for (Map.Entry<LocalFolder, List<Message>> group : groups.entrySet()) {
					// A group made only of local-uid messages causes no server connection.
					Message[] serverMessages = onServer(group.getValue());
					if (serverMessages.length == 0) {
						continue;
					}
					Account account = group.getKey().getAccount();
					RemoteFolder remote = null;
					try {
						remote = remoteStore(account).getFolder(group.getKey().getName());
						remote.open(Folder.OpenMode.READ_WRITE);
						remote.setFlags(serverMessages, new Flag[] { flag }, value);
					} catch (MessagingException e) {
						reportFailure(account, e, listener);
					} finally {
						if (remote != null) {
							remote.close();
						}
					}
				}
			}
		});
	}

	/**
	 * 在后台删除邮件：已删除文件夹里的彻底删掉，其它的移进已删除；服务器上也一样。
	 */
	public void deleteMessages(final Message[] messages, final MessagingListener listener) {
		// Grouping and suppression happen on the caller's thread before the task is queued. Lists
		// refreshed in between already hide the messages.
		final Map<LocalFolder, List<Message>> groups = groupByFolder(messages);
		for (Map.Entry<LocalFolder, List<Message>> group : groups.entrySet()) {
			for (Message message : group.getValue()) {
				suppress(group.getKey().getAccount(), group.getKey().getName(), message, true);
			}
		}
		put(new Runnable() {
			public void run() {
				for (Map.Entry<LocalFolder, List<Message>> group : groups.entrySet()) {
					LocalFolder folder = group.getKey();
					Account account = folder.getAccount();
					String trashName = account.getTrashFolderName();
					// Messages already in trash are deleted for good, and messages from any other
					// folder move to trash. The test compares the folder name with the account's
					// trash name.
					boolean permanent = folder.getName().equals(trashName);
					// The server set is computed from the messages' uids before the local step.
					Message[] serverMessages = onServer(group.getValue());
					LocalFolder trash = null;
					boolean failed = false;
					try {
						if (permanent) {
							for (Message message : group.getValue()) {
								((LocalMessage) message).destroy();
							}
						} else {
							trash = localStore(account).getFolder(trashName);
							trash.open(Folder.OpenMode.READ_WRITE);
							folder.moveMessages(group.getValue().toArray(new Message[0]), trash);
						}
					} catch (MessagingException e) {
						Log.e(TAG, "Unable to delete messages in " + folder.getName(), e);
						// After a local failure, the server is left untouched. Suppression is
						// lifted without a remove notification, so the messages appear again.
						serverMessages = new Message[0];
						failed = true;
					}
					for (Message message : group.getValue()) {
						suppress(account, folder.getName(), message, false);
						if (failed) {
							continue;
						}
						for (MessagingListener l : getListeners(listener)) {
							l.listLocalMessagesRemoveMessage(account, folder.getName(), message);
						}
					}
					// trash is null for permanent deletes, which makes transfer delete on the
					// server. Otherwise transfer moves the messages to the server's trash and
					// writes their new uids locally.
					transfer(account, folder.getName(), serverMessages, trash, listener);
				}
			}
		});
	}

	/**
	 * 邮件能否在服务器上移动（POP3 不能）。
	 */
	public boolean isMoveCapable(Account account) {
		// Runs on the caller's thread. Any failure to get the store is read as not move-capable.
		try {
			return remoteStore(account).isMoveCapable();
		} catch (MessagingException e) {
			return false;
		}
	}

	/**
	 * 在后台把邮件从 srcFolder 移到 destFolder，本地和服务器上都移。
	 */
	public void moveMessage(final Account account, final String srcFolder, final Message message, final String destFolder,
			final MessagingListener listener) {
		// Suppression is set at once on the caller's thread. The key is built now from the current
		// uid, because the uid may change during the move.
		suppress(account, srcFolder, message, true);
		final String suppressed = key(account, srcFolder, message.getUid());
		put(new Runnable() {
			public void run() {
				try {
					LocalStore store = localStore(account);
					LocalFolder source = store.getFolder(srcFolder);
					// 移动另读一份，message 留在 srcFolder，列表才能按它找到要去掉的行
					LocalMessage local = source.getMessage(message.getUid());
					// A message already gone from the source ends the task quietly. finally still
					// lifts the suppression.
					if (local == null) {
						return;
					}
					LocalFolder destination = store.getFolder(destFolder);
					destination.open(Folder.OpenMode.READ_WRITE);
					source.moveMessages(new Message[] { local }, destination);
					// Suppression is lifted before the remove notification, and the list drops the
					// row by message. The removal in finally does nothing when the key is already
					// gone.
					mSuppressed.remove(suppressed);
					for (MessagingListener l : getListeners(listener)) {
						l.listLocalMessagesRemoveMessage(account, srcFolder, message);
					}
					// Local-uid messages are moved only locally, because the empty array makes
					// transfer return at once.
					transfer(account, srcFolder, isLocalUid(local.getUid()) ? new Message[0] : new Message[] { local },
							destination, listener);
				} catch (MessagingException e) {
					// A local failure is only logged, with no listener call. finally lifts the
					// suppression, so the message shows again in its source folder.
					Log.e(TAG, "Unable to move message to " + destFolder, e);
				} finally {
					mSuppressed.remove(suppressed);
				}
			}
		});
	}

	/**
	 * 在服务器上把邮件从 folder 移到 destination 同名的文件夹（没有就建），新的 uid 写回本地并报告；
	 * destination 为 null 或服务器不能移动时在服务器上删掉。出错只报告，不改本地。
	 */
	private void transfer(Account account, String folder, Message[] messages, LocalFolder destination,
			MessagingListener listener) {
		if (messages.length == 0) {
			return;
		}
		RemoteFolder remote = null;
		try {
			RemoteStore store = remoteStore(account);
			remote = store.getFolder(folder);
			remote.open(Folder.OpenMode.READ_WRITE);
			// Without a destination, or on a server that cannot move messages (POP3, according to
			// isMoveCapable), the messages are flagged DELETED and expunged on the server. A move
			// to another folder on such a server therefore removes the server copy.
			if (destination == null || !store.isMoveCapable()) {
				remote.setFlags(messages, new Flag[] { Flag.DELETED }, true);
				remote.expunge();
				return;
			}
			RemoteFolder remoteDestination = store.getFolder(destination.getName());
			// The result of create is not checked. moveMessages runs either way.
			if (!remoteDestination.exists()) {
				remoteDestination.create();
			}
			// The source folder is expunged after the move. The returned map links each old uid to
			// its new uid in the destination.
			Map<String, String> newUids = remote.moveMessages(messages, destination.getName());
			remote.expunge();
			// Each moved message takes its new uid and is saved into the local destination.
			// Messages missing from the map keep their old uid and trigger no messageUidChanged.
			for (Message message : messages) {
				String oldUid = message.getUid();
				String newUid = newUids.get(oldUid);
				if (newUid == null) {
					continue;
				}
				message.setUid(newUid);
				destination.updateMessage((LocalMessage) message);
				for (MessagingListener l : getListeners(listener)) {
					l.messageUidChanged(account, destination.getName(), oldUid, newUid);
				}
			}
		} catch (MessagingException e) {
			reportFailure(account, e, listener);
		} finally {
			if (remote != null) {
				remote.close();
			}
		}
	}

	/* ---------- 读邮件 ---------- */

	/**
	 * 本地文件夹里 uid 这封邮件（带信封）；没有时抛出 MessagingException。
	 */
	public Message loadMessage(Account account, String folder, String uid) throws MessagingException {
		// Runs on the caller's thread and opens the local folder READ_WRITE before the lookup.
		LocalFolder localFolder = localStore(account).getFolder(folder);
		localFolder.open(Folder.OpenMode.READ_WRITE);
		LocalMessage message = localFolder.getMessage(uid);
		if (message == null) {
			throw new MessagingException("Message " + uid + " not found in " + folder);
		}
		return message;
	}

	/**
	 * 在后台打开一封邮件：本地没有、没下载完或还有附件没下载时先从服务器下载整封（连附件），再依次报告
	 * loadMessageForViewStarted、HeadersAvailable、BodyAvailable、Finished（出错时 Failed）。
	 */
	public void loadMessageForView(final Account account, final String folder, final String uid,
			final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				for (MessagingListener l : getListeners(listener)) {
					l.loadMessageForViewStarted(account, folder, uid);
				}
				RemoteFolder remote = null;
				try {
					LocalFolder localFolder = localStore(account).getFolder(folder);
					localFolder.open(Folder.OpenMode.READ_WRITE);
					FetchProfile fp = new FetchProfile();
					fp.add(FetchProfile.Item.ENVELOPE);
					fp.add(FetchProfile.Item.BODY);
					// The local copy is loaded with envelope and body first. The server is
					// contacted only when the check below asks for it.
					LocalMessage message = localFolder.getMessage(uid);
					if (message != null) {
						localFolder.fetch(new Message[] { message }, fp, null);
					}
					// The message is downloaded when it has a server uid and the local copy is
					// missing, is only an envelope, or has attachment parts without data.
					// Local-uid messages are never downloaded, so one missing locally fails at the
					// null check below.
					if (!isLocalUid(uid) && (message == null || !message.isSet(Flag.X_DOWNLOADED_FULL)
							|| hasMissingAttachment(message))) {
						remote = remoteStore(account).getFolder(folder);
						remote.open(Folder.OpenMode.READ_WRITE);
						RemoteMessage remoteMessage = remote.getMessage(uid);
						if (remoteMessage == null) {
							throw new MessagingException("Message " + uid + " not found on the server");
						}
						remote.fetch(new Message[] { remoteMessage }, fp, null);
						// keepData is true, so attachments are stored in full along with their
						// part numbers.
						markAttachments(remoteMessage, null, true);
						remoteMessage.setFlag(Flag.X_DOWNLOADED_FULL, true);
						// The downloaded copy is appended, then read back by uid and loaded again,
						// so listeners get the stored LocalMessage.
						localFolder.appendMessages(new Message[] { remoteMessage });
						message = localFolder.getMessage(uid);
						localFolder.fetch(new Message[] { message }, fp, null);
					}
					if (message == null) {
						throw new MessagingException("Message " + uid + " not found in " + folder);
					}
					// Headers, body and finish are reported together, once the message is
					// complete. Headers are not sent ahead of the body.
					for (MessagingListener l : getListeners(listener)) {
						l.loadMessageForViewHeadersAvailable(account, folder, uid, message);
						l.loadMessageForViewBodyAvailable(account, folder, uid, message);
						l.loadMessageForViewFinished(account, folder, uid, message);
					}
				} catch (Exception e) {
					// Failed carries the exception itself, not only its root-cause message.
					reportFailure(account, e, listener);
					for (MessagingListener l : getListeners(listener)) {
						l.loadMessageForViewFailed(account, folder, uid, e);
					}
				} finally {
					if (remote != null) {
						remote.close();
					}
				}
			}
		});
	}

	private static boolean hasMissingAttachment(Part part) {
		// Walks multipart trees recursively. True when any leaf, however deep, is a
		// LocalAttachmentBodyPart with no body.
		Body body = part.getBody();
		if (body instanceof Multipart) {
			Multipart multipart = (Multipart) body;
			for (int i = 0; i < multipart.getCount(); i++) {
				if (hasMissingAttachment(multipart.getBodyPart(i))) {
					return true;
				}
			}
			return false;
		}
		return part instanceof LocalAttachmentBodyPart && body == null;
	}

	/* ---------- 附件 ---------- */

	private SyncRegistry getSyncRegistry(Account account) {
		// Created on first use for each account uuid, under the map's lock. clear removes the
		// entry, so the next use starts an empty registry.
		synchronized (mSyncRegistries) {
			SyncRegistry registry = mSyncRegistries.get(account.getUuid());
			if (registry == null) {
				registry = new SyncRegistry(account.getEmail(), account.getUuid());
				mSyncRegistries.put(account.getUuid(), registry);
			}
			return registry;
		}
	}

	/**
	 * 附件在服务器上的部分编号（X-Android-Attachment-StoreData），下载进度按它和邮件 uid 记；不是服务器上的附件时为 null。
	 */
	public static String getAttachmentKey(Part part) {
		try {
			// First value of the header, for example 2.1 as written by markAttachments. A failure
			// reading the header counts as no key.
			String[] storeData = part.getHeader(LocalStore.HEADER_STORE_DATA);
			return storeData == null ? null : storeData[0];
		} catch (MessagingException e) {
			return null;
		}
	}

	/**
	 * 开始在后台下载本地邮件 message（带正文取出）的附件 part（一个 LocalAttachmentBodyPart），存进本地存储。
	 * 报告 loadAttachmentStarted、onPartFetchStart，下载中进度可用 getSyncInfo 查，结束时 loadAttachmentFinished
	 * 或 Failed 和 onPartFetchStopped。返回是否开始了下载（不是服务器上的附件或已在下载时为 false）。
	 */
	public boolean loadAttachment(final Account account, final Message message, final Part part) {
		final String partId = getAttachmentKey(part);
		// Only a part with a recorded part number, stored as a LocalAttachmentBodyPart in a local
		// folder, can be downloaded.
		if (partId == null || !(part instanceof LocalAttachmentBodyPart) || !(message.getFolder() instanceof LocalFolder)) {
			return false;
		}
		// After getOrCreateMessage, every path calls sync.decrementRefCount exactly once: in each
		// early return below, or in the download task's finally.
		final MessageSync sync = getSyncRegistry(account).getOrCreateMessage(message);
		final AttachmentProgress progress = sync.findAttachment(partId);
		if (progress == null) {
			sync.decrementRefCount();
			return false;
		}
		// Checking and setting happen under the progress lock, so two concurrent calls for the
		// same part start at most one download.
		synchronized (progress) {
			if (progress.isDownloading()) {
				sync.decrementRefCount();
				return false;
			}
			progress.setDownloading(true);
			progress.setFetchedBytes(0);
			// The mode starts as cancelled and becomes completed only after the data is saved, so
			// a failed or interrupted download is not marked complete.
			progress.setMode(AttachmentProgress.STATE_CANCELLED);
			progress.setStatus(AttachmentProgress.DOWNLOADING_PREPARING);
		}
		// Runs on the download thread, so a large attachment does not hold up queued mail
		// operations. Downloads run one after another.
		mDownloads.execute(new Runnable() {
			public void run() {
				try {
					downloadAttachment(account, message, (LocalAttachmentBodyPart) part, partId, progress);
				} finally {
					sync.decrementRefCount();
				}
			}
		});
		return true;
	}

	private void downloadAttachment(Account account, Message message, LocalAttachmentBodyPart part, String partId,
			AttachmentProgress progress) {
		AttachmentInfo info;
		// Snapshots are taken under the progress lock. Listeners get a consistent view even though
		// the progress object is handed to ProgressInputStream below.
		synchronized (progress) {
			info = progress.toInfo();
		}
		for (MessagingListener l : getListeners(null)) {
			l.loadAttachmentStarted(account, message, part, null, true);
			l.onPartFetchStart(message, part, info);
		}
		Exception failure = null;
		RemoteFolder remote = null;
		try {
			LocalFolder localFolder = (LocalFolder) message.getFolder();
			remote = remoteStore(account).getFolder(localFolder.getName());
			remote.open(Folder.OpenMode.READ_WRITE);
			InputStream in = remote.fetchPart(message, partId);
			synchronized (progress) {
				// A cancel requested while preparing closes the stream and fails with
				// IOCancellationException. reportFailure raises no password or network
				// notification for it.
				if (progress.getStatus() == AttachmentProgress.CANCEL_DOWNLOAD) {
					in.close();
					throw new IOCancellationException(new CancellationException());
				}
				progress.setStatus(AttachmentProgress.DOWNLOADING);
			}
			// The data is saved through a stream wrapped with the progress object.
			localFolder.saveAttachmentData(part, new ProgressInputStream(in, progress));
			synchronized (progress) {
				progress.setMode(AttachmentProgress.STATE_COMPLETED);
				progress.setStatus(AttachmentProgress.IDLE);
			}
		} catch (Exception e) {
			failure = e;
		} finally {
			// downloading is cleared in finally on every outcome, so loadAttachment can start the
			// part again after a failure or a cancel.
			synchronized (progress) {
				progress.setDownloading(false);
				info = progress.toInfo();
			}
			if (remote != null) {
				remote.close();
			}
		}
		// Listeners are notified after the server folder is closed. The final snapshot comes from
		// finally, so it shows downloading as false.
		if (failure == null) {
			for (MessagingListener l : getListeners(null)) {
				l.loadAttachmentFinished(account, message, part, null);
				l.onPartFetchStopped(message, part, info, null);
			}
		} else {
			reportFailure(account, failure, null);
			for (MessagingListener l : getListeners(null)) {
				l.loadAttachmentFailed(account, message, part, null, getRootCauseMessage(failure));
				l.onPartFetchStopped(message, part, info, failure);
			}
		}
	}

	/**
	 * 取消附件的下载。返回是否有正在进行的下载被取消。
	 */
	public boolean cancelAttachmentDownload(Account account, Message message, Part part) {
		String partId = getAttachmentKey(part);
		if (partId == null || message.getFolder() == null) {
			return false;
		}
		// Looks up existing entries without creating any. A message that was never downloaded
		// gives false.
		MessageSync sync = getSyncRegistry(account).findMessage(message.getFolder().getName(), message.getUid());
		AttachmentProgress progress = sync == null ? null : sync.findAttachment(partId);
		if (progress == null) {
			return false;
		}
		synchronized (progress) {
			// Only records the request in the progress status. The download thread checks that
			// status before it starts reading.
			if (!progress.isDownloading()) {
				return false;
			}
			progress.setStatus(AttachmentProgress.CANCEL_DOWNLOAD);
			return true;
		}
	}

	/**
	 * 附件下载进度的快照；这个附件没有下载过时为 null。
	 */
	public AttachmentInfo getSyncInfo(Account account, String folder, String uid, String partId) {
		// Goes through getSyncRegistry, so the first query for an account creates an empty
		// registry.
		return getSyncRegistry(account).findAttachment(folder, uid, partId);
	}

	/**
	 * 文件夹里下载过或正在下载的附件的进度快照。
	 */
	public List<AttachmentInfo> listAttachments(Account account, String folder) {
		List<AttachmentInfo> result = new ArrayList<AttachmentInfo>();
		// Collects one list per state, in this order. The result holds only attachments in these
		// four states.
		int[] states = { AttachmentProgress.IDLE, AttachmentProgress.DOWNLOADING_PREPARING, AttachmentProgress.DOWNLOADING,
			AttachmentProgress.CANCEL_DOWNLOAD };
		for (int state : states) {
			List<AttachmentInfo> infos = getSyncRegistry(account).listAttachmentsByState(folder, state);
			if (infos != null) {
				result.addAll(infos);
			}
		}
		return result;
	}

	/* ---------- 帐户 ---------- */

	/**
	 * 在后台统计帐户：本地存储占用、未读数（不算草稿、已发送、已删除、垃圾邮件和发件箱），通过 accountStatusChanged 报告。
	 */
	public void getAccountStats(final Context context, final Account account, final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				AccountStats stats = new AccountStats();
				try {
					LocalStore store = localStore(account);
					stats.size = getSize(store);
					List<String> special = specialFolders(account);
					// The inbox is removed from the excluded list. Unread totals therefore cover
					// the inbox and every folder that is not special.
					special.remove(account.getInboxFolderName());
					for (LocalFolder folder : store.getPersonalNamespaces(false)) {
						if (!special.contains(folder.getName())) {
							stats.unreadMessageCount += folder.getUnreadMessageCount();
						}
					}
					stats.available = account.isAvailable(context);
				} catch (MessagingException e) {
					Log.e(TAG, "Unable to count account " + account.getUuid(), e);
					// After a failure, the stats are still sent, marked unavailable, with whatever
					// size and unread count were gathered so far.
					stats.available = false;
				}
				for (MessagingListener l : getListeners(listener)) {
					l.accountStatusChanged(account, stats);
				}
			}
		});
	}

	private static long getSize(LocalStore store) {
		// Adds the database file to the files directly inside the attachment directory. A missing
		// directory makes listFiles return null and adds nothing.
		long size = store.getDatabaseFile().length();
		File[] files = store.getAttachmentDirectory().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += files[i].length();
		}
		return size;
	}

	/**
	 * 在后台清空帐户在手机上的邮件（文件夹、邮件、附件），报告 accountSizeChanged。
	 */
	public void clear(final Account account, final MessagingListener listener) {
		put(new Runnable() {
			public void run() {
				try {
					LocalStore store = localStore(account);
					// The size is taken before and after recreate, so listeners get both values.
					long oldSize = getSize(store);
					store.recreate();
					// The registry is dropped, so download progress for the deleted attachments
					// disappears too.
					synchronized (mSyncRegistries) {
						mSyncRegistries.remove(account.getUuid());
					}
					long newSize = getSize(store);
					for (MessagingListener l : getListeners(listener)) {
						l.accountSizeChanged(account, oldSize, newSize);
					}
				} catch (MessagingException e) {
					// A failure is only logged, and no accountSizeChanged is sent.
					Log.e(TAG, "Unable to clear account " + account.getUuid(), e);
				}
			}
		});
	}

	/**
	 * 撤掉帐户的新邮件通知（由监听器的 notifyAccountCancel 去撤）。
	 */
	public void notifyAccountCancel(Context context, Account account) {
		// Runs directly on the caller's thread without queuing, and reaches only the registered
		// listeners.
		for (MessagingListener l : getListeners(null)) {
			l.notifyAccountCancel(context, account);
		}
	}
}
