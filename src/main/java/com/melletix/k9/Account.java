package com.melletix.k9;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.mail.store.UnavailableStorageException;

/**
 * 一个邮件帐户的设置。所有设置存放在 {@link Preferences#getPreferences()} 里以 "uuid." 开头的键下；
 * 子类可以在同一前缀下加自己的键，删除帐户时整个前缀下的键一起删掉。
 * <p>
 * 收信地址 (store URI) 形如 imap://PLAIN:user:password@host:143/、imap+ssl://PLAIN:user:password@host:993/、
 * pop3://user:password@host:110/；发信地址 (transport URI) 形如 smtp://user:password:AUTOMATIC@host:25、
 * smtp+ssl://user:password:AUTOMATIC@host:465。用户名和密码已做 URL 编码，原样保存。
 */
public class Account implements BaseAccount {
	public enum FolderMode {
		NONE, ALL, FIRST_CLASS
	}

	public enum MessageFormat {
		HTML
	}

	public enum Searchable {
		ALL
	}

	public enum ShowPictures {
		ALWAYS
	}

	public enum SortType {
		SORT_DATE
	}

	/** 本地存储在内部存储里（默认）；其它提供者都在外部存储上 */
	public static final String INTERNAL_STORAGE = "InternalStorage";

	private static final String OUTBOX_FOLDER_NAME = "OUTBOX";

	private final String mUuid;
	private int mAccountNumber;
	private String mStoreUri;
	private String mTransportUri;
	private String mDescription;
	private List<Identity> mIdentities;
	private int mChipColor;
	private String mLocalStorageProviderId;
	private boolean mEnabled;

	private int mDisplayCount;
	private int mAutomaticCheckIntervalMinutes;
	private int mMaximumAutoDownloadMessageSize;
	private int mIdleRefreshMinutes;
	private int mMaximumPolledMessageAge;
	private int mDeletePolicy;
	private String mExpungePolicy;
	private boolean mPushPollOnConnect;
	private boolean mSyncRemoteDeletions;
	private boolean mSubscribedFoldersOnly;
	private boolean mSaveAllHeaders;
	private final Map<String, Boolean> mCompressionMap = new HashMap<String, Boolean>();

	private FolderMode mFolderDisplayMode;
	private FolderMode mFolderSyncMode;
	private FolderMode mFolderPushMode;

	private String mInboxFolderName;
	private String mDraftsFolderName;
	private String mSentFolderName;
	private String mTrashFolderName;
	private String mSpamFolderName;
	private String mArchiveFolderName;
	private String mAutoExpandFolderName;
	private String mLastSelectedFolderName;

	private boolean mNotifyNewMail;
	private boolean mNotifySelfNewMail;
	private boolean mNotifySync;
	private boolean mShowOngoing;
	private boolean mNotificationShowsUnreadCount;
	private final NotificationSetting mNotificationSetting = new NotificationSetting();
	/** 本轮新邮件是否已经响过铃，只在内存里 */
	private boolean mRingNotified;

	private boolean mConversationMode;
	private boolean mDefaultQuotedTextShown;
	private boolean mReplyAfterQuote;
	private boolean mStripSignature;
	private ShowPictures mShowPictures;
	private Searchable mSearchableFolders;
	private MessageFormat mMessageFormat;
	private String mCryptoApp;

	/**
	 * 新帐户：新的 uuid、默认设置和一个空的发件身份，取未被其它帐户占用的最小帐户编号。
	 */
	public Account(Context context) {
		mUuid = UUID.randomUUID().toString();

		List<Integer> used = new ArrayList<Integer>();
		for (Account account : Preferences.getPreferences(context).getAccounts()) {
			used.add(account.getAccountNumber());
		}
		int number = 0;
		while (used.contains(number)) {
			number++;
		}
		mAccountNumber = number;

		mIdentities = new ArrayList<Identity>();
		Identity identity = new Identity();
		identity.setSignature("");
		identity.setSignatureUse(true);
		mIdentities.add(identity);

		mChipColor = 0xffd5d5d5;
		mLocalStorageProviderId = INTERNAL_STORAGE;
		mEnabled = true;
		mDisplayCount = 25;
		mAutomaticCheckIntervalMinutes = -1;
		mMaximumAutoDownloadMessageSize = 32768;
		mIdleRefreshMinutes = 24;
		mMaximumPolledMessageAge = -1;
		mDeletePolicy = 0;
		mExpungePolicy = "EXPUNGE_IMMEDIATELY";
		mPushPollOnConnect = true;
		mSyncRemoteDeletions = true;
		mSubscribedFoldersOnly = false;
		mSaveAllHeaders = true;
		mFolderDisplayMode = FolderMode.ALL;
		mFolderSyncMode = FolderMode.FIRST_CLASS;
		mFolderPushMode = FolderMode.NONE;
		mInboxFolderName = "INBOX";
		mDraftsFolderName = "Drafts";
		mSentFolderName = "Sent";
		mTrashFolderName = "Trash";
		mSpamFolderName = "Spam";
		mArchiveFolderName = "Archive";
		mAutoExpandFolderName = "INBOX";
		mNotifyNewMail = true;
		mNotifySelfNewMail = true;
		mNotifySync = true;
		mShowOngoing = true;
		mNotificationShowsUnreadCount = true;
		mNotificationSetting.setRing(true);
		mNotificationSetting.setRingtone("content://settings/system/notification_sound");
		mNotificationSetting.setVibrate(false);
		mNotificationSetting.setLed(true);
		mNotificationSetting.setLedColor(mChipColor);
		mConversationMode = false;
		mDefaultQuotedTextShown = true;
		mReplyAfterQuote = false;
		mStripSignature = true;
		mShowPictures = ShowPictures.ALWAYS;
		mSearchableFolders = Searchable.ALL;
		mMessageFormat = MessageFormat.HTML;
		mCryptoApp = "";
	}

	/**
	 * 已保存的帐户，从 preferences 读出设置。
	 */
	public Account(Preferences preferences, String uuid) {
		mUuid = uuid;
		loadAccount(preferences);
	}

	/**
	 * 读出本帐户的设置（子类读自己的键时先调用这里）。
	 */
	protected synchronized void loadAccount(Preferences preferences) {
		SharedPreferences prefs = preferences.getPreferences();
		String p = mUuid + ".";

		mAccountNumber = prefs.getInt(p + "accountNumber", 0);
		mStoreUri = prefs.getString(p + "storeUri", null);
		mTransportUri = prefs.getString(p + "transportUri", null);
		mDescription = prefs.getString(p + "description", null);

		mIdentities = new ArrayList<Identity>();
		for (int i = 0; prefs.contains(p + "email." + i); i++) {
			Identity identity = new Identity();
			identity.setName(prefs.getString(p + "name." + i, null));
			identity.setEmail(prefs.getString(p + "email." + i, null));
			identity.setSignature(prefs.getString(p + "signature." + i, ""));
			identity.setSignatureUse(prefs.getBoolean(p + "signatureUse." + i, true));
			identity.setReplyTo(prefs.getString(p + "replyTo." + i, null));
			mIdentities.add(identity);
		}
		if (mIdentities.isEmpty()) {
			Identity identity = new Identity();
			identity.setSignature("");
			identity.setSignatureUse(true);
			mIdentities.add(identity);
		}

		mChipColor = prefs.getInt(p + "chipColor", 0xffd5d5d5);
		mLocalStorageProviderId = prefs.getString(p + "localStorageProvider", INTERNAL_STORAGE);
		mEnabled = prefs.getBoolean(p + "enabled", true);

		mDisplayCount = prefs.getInt(p + "displayCount", 25);
		mAutomaticCheckIntervalMinutes = prefs.getInt(p + "automaticCheckIntervalMinutes", -1);
		mMaximumAutoDownloadMessageSize = prefs.getInt(p + "maximumAutoDownloadMessageSize", 32768);
		mIdleRefreshMinutes = prefs.getInt(p + "idleRefreshMinutes", 24);
		mMaximumPolledMessageAge = prefs.getInt(p + "maximumPolledMessageAge", -1);
		mDeletePolicy = prefs.getInt(p + "deletePolicy", 0);
		mExpungePolicy = prefs.getString(p + "expungePolicy", "EXPUNGE_IMMEDIATELY");
		mPushPollOnConnect = prefs.getBoolean(p + "pushPollOnConnect", true);
		mSyncRemoteDeletions = prefs.getBoolean(p + "syncRemoteDeletions", true);
		mSubscribedFoldersOnly = prefs.getBoolean(p + "subscribedFoldersOnly", false);
		mSaveAllHeaders = prefs.getBoolean(p + "saveAllHeaders", true);
		mCompressionMap.clear();
		for (String network : new String[] { "MOBILE", "WIFI", "OTHER" }) {
			if (prefs.contains(p + "useCompression." + network)) {
				mCompressionMap.put(network, prefs.getBoolean(p + "useCompression." + network, true));
			}
		}

		mFolderDisplayMode = getEnum(prefs, p + "folderDisplayMode", FolderMode.ALL);
		mFolderSyncMode = getEnum(prefs, p + "folderSyncMode", FolderMode.FIRST_CLASS);
		mFolderPushMode = getEnum(prefs, p + "folderPushMode", FolderMode.NONE);

		mInboxFolderName = prefs.getString(p + "inboxFolderName", "INBOX");
		mDraftsFolderName = prefs.getString(p + "draftsFolderName", "Drafts");
		mSentFolderName = prefs.getString(p + "sentFolderName", "Sent");
		mTrashFolderName = prefs.getString(p + "trashFolderName", "Trash");
		mSpamFolderName = prefs.getString(p + "spamFolderName", "Spam");
		mArchiveFolderName = prefs.getString(p + "archiveFolderName", "Archive");
		mAutoExpandFolderName = prefs.getString(p + "autoExpandFolderName", "INBOX");
		mLastSelectedFolderName = prefs.getString(p + "lastSelectedFolderName", null);

		mNotifyNewMail = prefs.getBoolean(p + "notifyNewMail", true);
		mNotifySelfNewMail = prefs.getBoolean(p + "notifySelfNewMail", true);
		mNotifySync = prefs.getBoolean(p + "notifyMailCheck", true);
		mShowOngoing = prefs.getBoolean(p + "notificationShowsOngoing", true);
		mNotificationShowsUnreadCount = prefs.getBoolean(p + "notificationUnreadCount", true);
		mNotificationSetting.setRing(prefs.getBoolean(p + "ring", true));
		mNotificationSetting.setRingtone(prefs.getString(p + "ringtone", "content://settings/system/notification_sound"));
		mNotificationSetting.setVibrate(prefs.getBoolean(p + "vibrate", false));
		mNotificationSetting.setLed(prefs.getBoolean(p + "led", true));
		mNotificationSetting.setLedColor(prefs.getInt(p + "ledColor", mChipColor));

		mConversationMode = prefs.getBoolean(p + "conversationMode", false);
		mDefaultQuotedTextShown = prefs.getBoolean(p + "defaultQuotedTextShown", true);
		mReplyAfterQuote = prefs.getBoolean(p + "replyAfterQuote", false);
		mStripSignature = prefs.getBoolean(p + "stripSignature", true);
		mShowPictures = getEnum(prefs, p + "showPicturesEnum", ShowPictures.ALWAYS);
		mSearchableFolders = getEnum(prefs, p + "searchableFolders", Searchable.ALL);
		mMessageFormat = getEnum(prefs, p + "messageFormat", MessageFormat.HTML);
		mCryptoApp = prefs.getString(p + "cryptoApp", "");
	}

	private static <T extends Enum<T>> T getEnum(SharedPreferences prefs, String key, T defaultValue) {
		String name = prefs.getString(key, null);
		if (name == null) {
			return defaultValue;
		}
		try {
			return Enum.valueOf(defaultValue.getDeclaringClass(), name);
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	/**
	 * 保存本帐户的设置，第一次保存时把 uuid 加进帐户列表。
	 */
	public synchronized void save(Preferences preferences) {
		SharedPreferences prefs = preferences.getPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		String p = mUuid + ".";

		List<String> uuids = Preferences.getAccountUuids(prefs);
		if (!uuids.contains(mUuid)) {
			uuids.add(mUuid);
			editor.putString(Preferences.ACCOUNT_UUIDS, join(uuids));
		}

		editor.putInt(p + "accountNumber", mAccountNumber);
		editor.putString(p + "storeUri", mStoreUri);
		editor.putString(p + "transportUri", mTransportUri);
		editor.putString(p + "description", mDescription);

		// 先删掉旧的身份，身份数目可能变少
		for (int i = mIdentities.size(); prefs.contains(p + "email." + i); i++) {
			editor.remove(p + "name." + i);
			editor.remove(p + "email." + i);
			editor.remove(p + "signature." + i);
			editor.remove(p + "signatureUse." + i);
			editor.remove(p + "replyTo." + i);
		}
		for (int i = 0; i < mIdentities.size(); i++) {
			Identity identity = mIdentities.get(i);
			editor.putString(p + "name." + i, identity.getName());
			editor.putString(p + "email." + i, identity.getEmail());
			editor.putString(p + "signature." + i, identity.getSignature());
			editor.putBoolean(p + "signatureUse." + i, identity.getSignatureUse());
			editor.putString(p + "replyTo." + i, identity.getReplyTo());
		}

		editor.putInt(p + "chipColor", mChipColor);
		editor.putString(p + "localStorageProvider", mLocalStorageProviderId);
		editor.putBoolean(p + "enabled", mEnabled);

		editor.putInt(p + "displayCount", mDisplayCount);
		editor.putInt(p + "automaticCheckIntervalMinutes", mAutomaticCheckIntervalMinutes);
		editor.putInt(p + "maximumAutoDownloadMessageSize", mMaximumAutoDownloadMessageSize);
		editor.putInt(p + "idleRefreshMinutes", mIdleRefreshMinutes);
		editor.putInt(p + "maximumPolledMessageAge", mMaximumPolledMessageAge);
		editor.putInt(p + "deletePolicy", mDeletePolicy);
		editor.putString(p + "expungePolicy", mExpungePolicy);
		editor.putBoolean(p + "pushPollOnConnect", mPushPollOnConnect);
		editor.putBoolean(p + "syncRemoteDeletions", mSyncRemoteDeletions);
		editor.putBoolean(p + "subscribedFoldersOnly", mSubscribedFoldersOnly);
		editor.putBoolean(p + "saveAllHeaders", mSaveAllHeaders);
		for (Map.Entry<String, Boolean> entry : mCompressionMap.entrySet()) {
			editor.putBoolean(p + "useCompression." + entry.getKey(), entry.getValue());
		}

		editor.putString(p + "folderDisplayMode", mFolderDisplayMode.name());
		editor.putString(p + "folderSyncMode", mFolderSyncMode.name());
		editor.putString(p + "folderPushMode", mFolderPushMode.name());

		editor.putString(p + "inboxFolderName", mInboxFolderName);
		editor.putString(p + "draftsFolderName", mDraftsFolderName);
		editor.putString(p + "sentFolderName", mSentFolderName);
		editor.putString(p + "trashFolderName", mTrashFolderName);
		editor.putString(p + "spamFolderName", mSpamFolderName);
		editor.putString(p + "archiveFolderName", mArchiveFolderName);
		editor.putString(p + "autoExpandFolderName", mAutoExpandFolderName);
		editor.putString(p + "lastSelectedFolderName", mLastSelectedFolderName);

		editor.putBoolean(p + "notifyNewMail", mNotifyNewMail);
		editor.putBoolean(p + "notifySelfNewMail", mNotifySelfNewMail);
		editor.putBoolean(p + "notifyMailCheck", mNotifySync);
		editor.putBoolean(p + "notificationShowsOngoing", mShowOngoing);
		editor.putBoolean(p + "notificationUnreadCount", mNotificationShowsUnreadCount);
		editor.putBoolean(p + "ring", mNotificationSetting.shouldRing());
		editor.putString(p + "ringtone", mNotificationSetting.getRingtone());
		editor.putBoolean(p + "vibrate", mNotificationSetting.shouldVibrate());
		editor.putBoolean(p + "led", mNotificationSetting.isLed());
		editor.putInt(p + "ledColor", mNotificationSetting.getLedColor());

		editor.putBoolean(p + "conversationMode", mConversationMode);
		editor.putBoolean(p + "defaultQuotedTextShown", mDefaultQuotedTextShown);
		editor.putBoolean(p + "replyAfterQuote", mReplyAfterQuote);
		editor.putBoolean(p + "stripSignature", mStripSignature);
		editor.putString(p + "showPicturesEnum", mShowPictures.name());
		editor.putString(p + "searchableFolders", mSearchableFolders.name());
		editor.putString(p + "messageFormat", mMessageFormat.name());
		editor.putString(p + "cryptoApp", mCryptoApp);

		editor.commit();
	}

	/**
	 * 删除本帐户的设置：从帐户列表里去掉 uuid，并删掉 "uuid." 前缀下的所有键，子类加的键也在其中。
	 */
	protected synchronized void delete(Preferences preferences) {
		SharedPreferences prefs = preferences.getPreferences();
		SharedPreferences.Editor editor = prefs.edit();

		List<String> uuids = Preferences.getAccountUuids(prefs);
		if (uuids.remove(mUuid)) {
			editor.putString(Preferences.ACCOUNT_UUIDS, join(uuids));
		}
		String p = mUuid + ".";
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith(p)) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	private static String join(List<String> uuids) {
		StringBuilder sb = new StringBuilder();
		for (String uuid : uuids) {
			if (sb.length() != 0) {
				sb.append(',');
			}
			sb.append(uuid);
		}
		return sb.toString();
	}

	/**
	 * 文件夹类型：特殊文件夹（收件箱、草稿、已发送、已删除、垃圾、存档、发件箱）为 1，其它为 0。
	 * 子类可给个别文件夹其它类型。
	 */
	public int getFolderType(String folder) {
		return isSpecialFolder(folder) ? 1 : 0;
	}

	/**
	 * 是否特殊文件夹（收件箱不分大小写）。
	 */
	public boolean isSpecialFolder(String folder) {
		return folder != null
				&& (folder.equalsIgnoreCase(mInboxFolderName) || folder.equals(mDraftsFolderName)
						|| folder.equals(mSentFolderName) || folder.equals(mTrashFolderName)
						|| folder.equals(mSpamFolderName) || folder.equals(mArchiveFolderName)
						|| folder.equals(OUTBOX_FOLDER_NAME));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Account && ((Account) o).mUuid.equals(mUuid);
	}

	@Override
	public int hashCode() {
		return mUuid.hashCode();
	}

	@Override
	public String toString() {
		return mDescription != null ? mDescription : getEmail();
	}

	@Override
	public String getUuid() {
		return mUuid;
	}

	public synchronized int getAccountNumber() {
		return mAccountNumber;
	}

	public synchronized String getStoreUri() {
		return mStoreUri;
	}

	public synchronized void setStoreUri(String storeUri) {
		mStoreUri = storeUri;
	}

	public synchronized String getTransportUri() {
		return mTransportUri;
	}

	public synchronized void setTransportUri(String transportUri) {
		mTransportUri = transportUri;
	}

	@Override
	public synchronized String getDescription() {
		return mDescription;
	}

	public synchronized void setDescription(String description) {
		mDescription = description;
	}

	public synchronized Identity getIdentity(int i) {
		if (i < mIdentities.size()) {
			return mIdentities.get(i);
		}
		return null;
	}

	/** 发件人名称（第一个身份） */
	public synchronized String getName() {
		return mIdentities.get(0).getName();
	}

	public synchronized void setName(String name) {
		mIdentities.get(0).setName(name);
	}

	@Override
	public synchronized String getEmail() {
		return mIdentities.get(0).getEmail();
	}

	public synchronized void setEmail(String email) {
		mIdentities.get(0).setEmail(email);
	}

	public synchronized String getSignature() {
		return mIdentities.get(0).getSignature();
	}

	public synchronized void setSignature(String signature) {
		mIdentities.get(0).setSignature(signature);
	}

	public synchronized void setSignatureUse(boolean signatureUse) {
		mIdentities.get(0).setSignatureUse(signatureUse);
	}

	/** 地址是否属于本帐户的某个身份（不分大小写） */
	public synchronized boolean isAnIdentity(Address address) {
		if (address == null || address.getAddress() == null) {
			return false;
		}
		for (Identity identity : mIdentities) {
			if (address.getAddress().equalsIgnoreCase(identity.getEmail())) {
				return true;
			}
		}
		return false;
	}

	public boolean isAnIdentity(Address[] addresses) {
		if (addresses == null) {
			return false;
		}
		for (Address address : addresses) {
			if (isAnIdentity(address)) {
				return true;
			}
		}
		return false;
	}

	public synchronized int getChipColor() {
		return mChipColor;
	}

	public synchronized void setChipColor(int color) {
		mChipColor = color;
	}

	public synchronized String getLocalStorageProviderId() {
		return mLocalStorageProviderId;
	}

	/**
	 * 本帐户的本地存储（每个帐户一个）；存储未挂载时抛出 UnavailableStorageException。
	 */
	public LocalStore getLocalStore() throws UnavailableStorageException {
		return Store.getLocalInstance(this, K9.app);
	}

	/**
	 * 本帐户的收信服务器 (IMAP/POP3)，按 store URI 取得。
	 */
	public Store getRemoteStore() throws MessagingException {
		return Store.getRemoteInstance(this);
	}

	public synchronized boolean isEnabled() {
		return mEnabled;
	}

	/**
	 * 帐户的本地存储是否可用：内部存储总是可用，外部存储要已挂载。
	 */
	public boolean isAvailable(Context context) {
		return INTERNAL_STORAGE.equals(getLocalStorageProviderId())
				|| Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public synchronized int getDisplayCount() {
		return mDisplayCount;
	}

	public synchronized void setDisplayCount(int displayCount) {
		mDisplayCount = displayCount;
	}

	/** 自动收信间隔（分钟），-1 表示不自动收信 */
	public synchronized int getAutomaticCheckIntervalMinutes() {
		return mAutomaticCheckIntervalMinutes;
	}

	/**
	 * @return 间隔是否改变了（改变后需要重新安排收信）
	 */
	public synchronized boolean setAutomaticCheckIntervalMinutes(int minutes) {
		int old = mAutomaticCheckIntervalMinutes;
		mAutomaticCheckIntervalMinutes = minutes;
		return old != minutes;
	}

	public synchronized void setMaximumAutoDownloadMessageSize(int size) {
		mMaximumAutoDownloadMessageSize = size;
	}

	public synchronized void setIdleRefreshMinutes(int minutes) {
		mIdleRefreshMinutes = minutes;
	}

	/** 同步多少天内的邮件，-1 表示全部 */
	public synchronized void setMaximumPolledMessageAge(int days) {
		mMaximumPolledMessageAge = days;
	}

	public synchronized void setDeletePolicy(int policy) {
		mDeletePolicy = policy;
	}

	public synchronized void setExpungePolicy(String policy) {
		mExpungePolicy = policy;
	}

	public synchronized void setPushPollOnConnect(boolean pushPollOnConnect) {
		mPushPollOnConnect = pushPollOnConnect;
	}

	public synchronized void setSyncRemoteDeletions(boolean syncRemoteDeletions) {
		mSyncRemoteDeletions = syncRemoteDeletions;
	}

	public synchronized void setSubscribedFoldersOnly(boolean subscribedFoldersOnly) {
		mSubscribedFoldersOnly = subscribedFoldersOnly;
	}

	public synchronized void setSaveAllHeaders(boolean saveAllHeaders) {
		mSaveAllHeaders = saveAllHeaders;
	}

	/**
	 * 某种网络（"MOBILE"、"WIFI"、"OTHER"）下是否压缩传输。
	 */
	public synchronized void setCompression(String networkType, boolean useCompression) {
		mCompressionMap.put(networkType, useCompression);
	}

	public synchronized FolderMode getFolderDisplayMode() {
		return mFolderDisplayMode;
	}

	public synchronized void setFolderDisplayMode(FolderMode mode) {
		mFolderDisplayMode = mode;
	}

	public synchronized void setFolderSyncMode(FolderMode mode) {
		mFolderSyncMode = mode;
	}

	public synchronized FolderMode getFolderPushMode() {
		return mFolderPushMode;
	}

	public synchronized void setFolderPushMode(FolderMode mode) {
		mFolderPushMode = mode;
	}

	public synchronized String getInboxFolderName() {
		return mInboxFolderName;
	}

	public synchronized void setInboxFolderName(String name) {
		mInboxFolderName = name;
	}

	public synchronized String getDraftsFolderName() {
		return mDraftsFolderName;
	}

	public synchronized void setDraftsFolderName(String name) {
		mDraftsFolderName = name;
	}

	public synchronized String getSentFolderName() {
		return mSentFolderName;
	}

	public synchronized void setSentFolderName(String name) {
		mSentFolderName = name;
	}

	public synchronized String getTrashFolderName() {
		return mTrashFolderName;
	}

	public synchronized void setTrashFolderName(String name) {
		mTrashFolderName = name;
	}

	public synchronized String getSpamFolderName() {
		return mSpamFolderName;
	}

	public synchronized void setSpamFolderName(String name) {
		mSpamFolderName = name;
	}

	public synchronized void setArchiveFolderName(String name) {
		mArchiveFolderName = name;
	}

	/** 本地发件箱（未发送的邮件） */
	public String getOutboxFolderName() {
		return OUTBOX_FOLDER_NAME;
	}

	/** 打开帐户时显示的文件夹 */
	public synchronized String getAutoExpandFolderName() {
		return mAutoExpandFolderName;
	}

	public synchronized void setAutoExpandFolderName(String name) {
		mAutoExpandFolderName = name;
	}

	/** 上次移动邮件时选的文件夹 */
	public synchronized String getLastSelectedFolderName() {
		return mLastSelectedFolderName;
	}

	public synchronized void setLastSelectedFolderName(String name) {
		mLastSelectedFolderName = name;
	}

	public synchronized boolean isNotifyNewMail() {
		return mNotifyNewMail;
	}

	public synchronized void setNotifyNewMail(boolean notifyNewMail) {
		mNotifyNewMail = notifyNewMail;
	}

	public synchronized void setNotifySelfNewMail(boolean notifySelfNewMail) {
		mNotifySelfNewMail = notifySelfNewMail;
	}

	public synchronized void setNotifySync(boolean notifySync) {
		mNotifySync = notifySync;
	}

	/** 收信时是否显示常驻通知 */
	public synchronized boolean isShowOngoing() {
		return mShowOngoing;
	}

	public synchronized void setShowOngoing(boolean showOngoing) {
		mShowOngoing = showOngoing;
	}

	public synchronized boolean showsNotificationCount() {
		return mNotificationShowsUnreadCount;
	}

	public NotificationSetting getNotificationSetting() {
		return mNotificationSetting;
	}

	public synchronized boolean isRingNotified() {
		return mRingNotified;
	}

	public synchronized void setRingNotified(boolean ringNotified) {
		mRingNotified = ringNotified;
	}

	/** 会话模式：收件箱按会话显示 */
	public synchronized boolean isConversationMode() {
		return mConversationMode;
	}

	public synchronized void setConversationMode(boolean conversationMode) {
		mConversationMode = conversationMode;
	}

	/** 回复时默认引用原文 */
	public synchronized boolean isDefaultQuotedTextShown() {
		return mDefaultQuotedTextShown;
	}

	public synchronized void setDefaultQuotedTextShown(boolean shown) {
		mDefaultQuotedTextShown = shown;
	}

	/** 回复时正文写在引用之后 */
	public synchronized boolean isReplyAfterQuote() {
		return mReplyAfterQuote;
	}

	public synchronized void setReplyAfterQuote(boolean replyAfterQuote) {
		mReplyAfterQuote = replyAfterQuote;
	}

	/** 引用原文时去掉原文的签名 */
	public synchronized boolean isStripSignature() {
		return mStripSignature;
	}

	public synchronized void setStripSignature(boolean stripSignature) {
		mStripSignature = stripSignature;
	}

	/** 正文里来自网络的图片是否直接显示 */
	public synchronized ShowPictures getShowPictures() {
		return mShowPictures;
	}

	public synchronized void setShowPictures(ShowPictures showPictures) {
		mShowPictures = showPictures;
	}

	public synchronized void setSearchableFolders(Searchable searchable) {
		mSearchableFolders = searchable;
	}

	/** 写邮件用的格式（HTML 或纯文本） */
	public synchronized MessageFormat getMessageFormat() {
		return mMessageFormat;
	}

	public synchronized void setMessageFormat(MessageFormat format) {
		mMessageFormat = format;
	}

	public synchronized void setCryptoApp(String cryptoApp) {
		mCryptoApp = cryptoApp;
	}
}
