/*
 * Shows every stored account with its statistics and handles editing, adding and deleting
 * accounts. When started with no account uuid extra, onCreate skips the layout: it makes the
 * default account active and opens that account's main screen, or opens mailbox selection when
 * there is no default, then finishes. Otherwise onResume registers the stats listener with
 * MessagingController and calls refresh, and onPause unregisters it, so stats callbacks only
 * arrive while the screen is in front. refresh rebuilds the adapter and refills pendingWork before
 * requesting stats for each account.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.AccountStats;
import com.melletix.k9.BaseAccount;
import com.melletix.k9.FontSizes;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingController;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 帐号管理：列出全部帐号及其状态，编辑、添加、删除帐号。
 * 不带帐号启动（设置帐号、首次登录之后）时直接进入默认帐号的主界面。
 */
public class Accounts extends BaseActivity {
	private static final String EXTRA_ACCOUNT = "account";

	AccountsHandler handler = new AccountsHandler(this);
	MailActivityListener listener = new AccountStatsListener(this);
	ConcurrentHashMap<String, AccountStats> accountStats = new ConcurrentHashMap<String, AccountStats>();
	/** 还在统计中的帐号 */
	ConcurrentHashMap<BaseAccount, String> pendingWork = new ConcurrentHashMap<BaseAccount, String>();
	int unreadMessageCount = 0;

	Account[] accountList;
	AccountListAdapter accountAdapter;
	ListView listView;
	NavigationActionBar titleBar;
	View bottomBar;
	boolean editMode = false;
	FontSizes fontSizes = K9.getFontSizes();
	AvatarLoader avatarLoader;

	/** 正在删除的帐号 */
	BaseAccount selectedContextItem;
	String selectedEmail;
	/** 当前帐号 */
	String defaultUuid;
	/** 本次打开后帐号有增删 */
	boolean accountsChanged = false;

	/**
	 * 设置帐号完成后：进入默认帐号的主界面
	 */
	public static void start(Context context) {
		// No extra is attached, so this start leads into the onCreate redirect; CLEAR_TOP first
		// closes any activities sitting above an existing instance.
		Intent intent = new Intent(context, Accounts.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * launch and openAccounts are plain aliases of start(Context) and take the same redirect path.
	 */
	public static void launch(Context context) {
		start(context);
	}

	public static void openAccounts(Context context) {
		start(context);
	}

	/**
	 * 打开帐号管理，accountUuid 为当前帐号
	 */
	public static void start(Context context, String accountUuid) {
		Intent intent = new Intent(context, Accounts.class);
		intent.putExtra(EXTRA_ACCOUNT, accountUuid);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		defaultUuid = getIntent().getStringExtra(EXTRA_ACCOUNT);
		if (defaultUuid == null) {
			Account account = Preferences.getPreferences(this).getDefaultAccount();
			if (account != null) {
				((Mail189App) getApplication()).setActiveAccount(account.getUuid());
				MainFunctionActivity.startForAccount(this, account.getUuid());
			} else {
				MailSetSelectActivity.start(this, true);
			}
			finish();
			return;
		}
		// Window features must be requested before setContentView, so these two calls cannot swap
		// order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.accounts_new);

		titleBar = (NavigationActionBar) findViewById(R.id.accounts_manager_actionbar_title);
		titleBar.setBackMode(true);
		titleBar.getBackBtn().setOnClickListener(new AccountsBackClickListener(this));
		titleBar.addRightButton(new AccountsEditToggleListener(this));

		listView = (ListView) findViewById(R.id.accounts_list);
		bottomBar = findViewById(R.id.bottom_bar);
		findViewById(R.id.account_addNew).setOnClickListener(new AddAccountClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// listView is only set when onCreate reaches the layout, so a null here means the redirect
		// branch ran and nothing should be registered or refreshed.
		if (listView == null) {
			return;
		}
		MessagingController.getInstance(getApplication()).addListener(listener);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MessagingController.getInstance(getApplication()).removeListener(listener);
	}

	/**
	 * 重新读出帐号列表并统计各帐号
	 */
	void refresh() {
		titleBar.setNavText(getString(R.string.accounts_title));
		accountList = Preferences.getPreferences(this).getAccounts();
		Account defaultAccount = Preferences.getPreferences(this).getDefaultAccount();
		if (defaultAccount != null) {
			// defaultUuid follows the stored default account, so the uuid passed in at start is
			// replaced whenever a default exists.
			defaultUuid = defaultAccount.getUuid();
		}
		accountAdapter = new AccountListAdapter(this, accountList);
		listView.setAdapter(accountAdapter);
		// Cleared first so accounts removed since the last refresh leave no entries; each current
		// account is then marked pending with a placeholder value before its stats are requested.
		pendingWork.clear();
		for (Account account : accountList) {
			pendingWork.put(account, "true");
			MessagingController.getInstance(getApplication()).getAccountStats(this, account, listener);
		}
	}

	/**
	 * 删除一个帐号前先确认
	 */
	void onDeleteAccount(Account account) {
		// Stored before the dialog opens, because the answer arrives later through
		// DeleteAccountDialogListener, which is given only this activity.
		selectedContextItem = account;
		CloudDialogs.createConfirmDialog(this, getString(R.string.dialog_tips),
				getString(R.string.account_delete_dlg_instructions_fmt, account.getEmail()),
				getString(R.string.okay_action), getString(R.string.cancel_action),
				new DeleteAccountDialogListener(this));
	}

	@Override
	public void onBackPressed() {
		// 帐号都已删除时回到添加帐号
		if (Preferences.getPreferences(this).getAccounts().length == 0) {
			MailSetSelectActivity.start(this, true);
		} else if (accountsChanged) {
			Account account = Preferences.getPreferences(this).getDefaultAccount();
			MainFunctionActivity.startForAccount(this, account.getUuid());
		}
		finish();
	}
}
