/*
 * Process-wide account registry over one SharedPreferences file. The constructor loads every saved
 * uuid into an insertion-ordered map, creating each account through the Application when it
 * implements AccountFactory. newAccount adds an unsaved entry that survives reloads until a saved
 * account with the same uuid appears. Reading the default account and deleting accounts both keep
 * defaultAccountUuid naming an existing account, or remove the key, and commit immediately.
 */
package com.melletix.k9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn21.android.k9ext.factory.AccountFactory;

/**
 * 帐户登记处（应用实现 AccountFactory 时帐户由它创建，应用据此换成自己的帐户类）：帐户和全局设置都存放在同一个 SharedPreferences 里。
 * "accountUuids" 按顺序列出已保存帐户的 uuid（逗号分隔），"defaultAccountUuid" 是默认帐户；
 * 每个帐户的设置存放在以 "uuid." 开头的键下（见 {@link Account}）。
 */
public class Preferences {
	static final String ACCOUNT_UUIDS = "accountUuids";
	static final String DEFAULT_ACCOUNT_UUID = "defaultAccountUuid";

	private static Preferences preferences;

	private final Context mContext;
	private final SharedPreferences mStorage;
	/** 已保存的帐户，按 accountUuids 的顺序 */
	private Map<String, Account> accounts;
	/** newAccount() 建出、还没保存过的帐户；重新加载时保留 */
	private Account newAccount;

	/**
	 * 每个应用一份。
	 */
	public static synchronized Preferences getPreferences(Context context) {
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		// A call with a different application context replaces the cached instance, which reloads
		// all accounts from storage.
		if (preferences == null || preferences.mContext != appContext) {
			preferences = new Preferences(appContext);
		}
		return preferences;
	}

	private Preferences(Context context) {
		mContext = context;
		mStorage = context.getSharedPreferences("mail_preferences", Context.MODE_PRIVATE);
		loadAccounts();
	}

	/**
	 * 从存储重新读出所有帐户，内存里未保存的修改被丢弃（还没保存过的新帐户除外）。
	 */
	public synchronized void loadAccounts() {
		// A fresh map is built, so Account objects that callers obtained earlier are not updated
		// by the reload.
		accounts = new LinkedHashMap<String, Account>();
		for (String uuid : getAccountUuids(mStorage)) {
			accounts.put(uuid, createAccount(uuid));
		}
		if (newAccount != null) {
			// Once the new account is saved, its uuid is in the stored list, so the stored copy
			// wins and the pending reference is dropped.
			if (accounts.containsKey(newAccount.getUuid())) {
				newAccount = null;
			} else {
				accounts.put(newAccount.getUuid(), newAccount);
			}
		}
	}

	/**
	 * 应用实现了 AccountFactory 时由它创建帐户，否则是 Account。uuid 为 null 表示新帐户。
	 */
	private Account createAccount(String uuid) {
		if (mContext instanceof AccountFactory) {
			AccountFactory factory = (AccountFactory) mContext;
			return uuid != null ? factory.createAccount(this, uuid) : factory.createAccount(mContext);
		}
		return uuid != null ? new Account(this, uuid) : new Account(mContext);
	}

	static List<String> getAccountUuids(SharedPreferences storage) {
		List<String> uuids = new ArrayList<String>();
		String value = storage.getString(ACCOUNT_UUIDS, null);
		if (value != null) {
			// Example: "a,,b," splits into a, "", b (the trailing empty piece is dropped by
			// split), and the empty middle piece is skipped, giving [a, b].
			for (String uuid : value.split(",")) {
				if (uuid.length() != 0) {
					uuids.add(uuid);
				}
			}
		}
		return uuids;
	}

	public synchronized Account[] getAccounts() {
		// Returns a snapshot array in map order; later changes to the registry do not affect it.
		return accounts.values().toArray(new Account[accounts.size()]);
	}

	/**
	 * 存储可用的帐户。
	 */
	public synchronized Collection<Account> getAvailableAccounts() {
		List<Account> available = new ArrayList<Account>();
		for (Account account : accounts.values()) {
			if (account.isAvailable(mContext)) {
				available.add(account);
			}
		}
		return available;
	}

	public synchronized Account getAccount(String uuid) {
		return accounts.get(uuid);
	}

	/**
	 * 新建帐户，保存 (Account.save) 之后才写进存储。
	 */
	public synchronized Account newAccount() {
		newAccount = createAccount(null);
		accounts.put(newAccount.getUuid(), newAccount);
		return newAccount;
	}

	/**
	 * 删除帐户及其全部设置；删的是默认帐户时，由剩下的第一个帐户接替。
	 */
	public synchronized void deleteAccount(Account account) {
		accounts.remove(account.getUuid());
		// The pending reference must be cleared as well, or loadAccounts would put the deleted
		// account back into the map.
		if (newAccount != null && newAccount.getUuid().equals(account.getUuid())) {
			newAccount = null;
		}
		account.delete(this);
		// Example: deleting default A from [A, B] stores B as the default; deleting the only
		// account removes the key.
		if (account.getUuid().equals(mStorage.getString(DEFAULT_ACCOUNT_UUID, null))) {
			SharedPreferences.Editor editor = mStorage.edit();
			if (accounts.isEmpty()) {
				editor.remove(DEFAULT_ACCOUNT_UUID);
			} else {
				editor.putString(DEFAULT_ACCOUNT_UUID, accounts.values().iterator().next().getUuid());
			}
			editor.commit();
		}
	}

	/**
	 * 默认帐户；没有设过（或已不存在）时取第一个帐户并记下。没有帐户时返回 null。
	 */
	public synchronized Account getDefaultAccount() {
		String uuid = mStorage.getString(DEFAULT_ACCOUNT_UUID, null);
		Account account = uuid == null ? null : accounts.get(uuid);
		// Because an unsaved new account sits in the map, it can become the default here if it is
		// the first entry.
		if (account == null && !accounts.isEmpty()) {
			account = accounts.values().iterator().next();
			setDefaultAccount(account);
		}
		return account;
	}

	public synchronized void setDefaultAccount(Account account) {
		// commit writes synchronously before it returns.
		mStorage.edit().putString(DEFAULT_ACCOUNT_UUID, account.getUuid()).commit();
	}

	/**
	 * 存放帐户和全局设置的 SharedPreferences。
	 */
	public SharedPreferences getPreferences() {
		return mStorage;
	}
}
