/*
 * Preference screen for one account's mail receiving options: display count, automatic check
 * interval and fetch type. It loads current values from the account and app into the preference
 * widgets, and listens to the package's default shared preferences file. Values are written back
 * by saveSettings, which runs on every pause and immediately when the fetch type changes. It then
 * asks MailService to reset, reschedule polling or restart pushers, depending on what changed.
 */
package com.cyrovio.mailapp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cn21.android.k9ext.MailApp;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.MyCounterPreference;
import com.cyrovio.mailapp.view.MyListPreference;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.Store;
import com.melletix.k9.service.MailService;

public class MailReceivingOptionsActivity extends MyPreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	private static final String EXTRA_ACCOUNT = "account";
	private static final String PREFERENCE_FREQUENCY = "frequency_time";
	private static final String PREFERENCE_DISPLAY_COUNT = "mail_num";
	private static final String PREFERENCE_FRECH_ITEM = "content_receiving_options";

	private Account mAccount;
	private boolean mIsMoveCapable = false;
	private boolean mIsPushCapable = false;
	private boolean mIsExpungeCapable = false;

	private SharedPreferences mPreferences = null;
	private MyCounterPreference mCheckFrequency = null;
	private MyCounterPreference mDisplayCount = null;
	private MyListPreference mAccountFrechItem = null;

	private boolean mIncomingChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry the account UUID under "account". The account is used without a
		// null check.
		String accountUuid = getIntent().getStringExtra(EXTRA_ACCOUNT);
		mAccount = Preferences.getPreferences(this).getAccount(accountUuid);
		// A failure to open the remote store is only logged, and the capability flags stay false.
		try {
			Store store = mAccount.getRemoteStore();
			mIsMoveCapable = store.isMoveCapable();
			mIsPushCapable = store.isPushCapable();
			mIsExpungeCapable = store.isExpungeCapable();
		} catch (Exception e) {
			Log.e("k9", "Could not get remote store", e);
		}

		addPreferencesFromResource(R.xml.mail_receiving_options_preference);

		setContentView(R.layout.simple_list);

		super.setPreferenceTitle("邮件接收选项");
		super.getBtn_back().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MailReceivingOptionsActivity.this.finish();

			}
		});
		// This is the file that preference widgets write to by default. Listening on it lets
		// fetch-type edits trigger an immediate save.
		mPreferences = this.getSharedPreferences(getPackageName()
				+ "_preferences", 0);
		mPreferences.registerOnSharedPreferenceChangeListener(this);

		mDisplayCount = (MyCounterPreference) this
				.findPreference(PREFERENCE_DISPLAY_COUNT);
		mDisplayCount.setDefaultValue(mAccount.getDisplayCount());

		int checkIntervalMinutes = mAccount.getAutomaticCheckIntervalMinutes();

		// The stored -1 "no automatic check" is shown as 0. saveSettings turns 0 back into -1.
		mCheckFrequency = (MyCounterPreference) this
				.findPreference(PREFERENCE_FREQUENCY);
		// -1 表示不自动检查，界面上显示为 0
		mCheckFrequency
				.setDefaultValue(checkIntervalMinutes == -1 ? 0
						: checkIntervalMinutes);

		mAccountFrechItem = (MyListPreference) this
				.findPreference(PREFERENCE_FRECH_ITEM);
		// Selects the list entry whose value is the current fetch type's string form, and shows
		// that entry as the summary.
		int index = mAccountFrechItem.findIndexOfValue(Mail189App
				.getFetchType() + "");
		mAccountFrechItem.setSummary(mAccountFrechItem.getEntries()[index]);
		mAccountFrechItem.setValue(Mail189App.getFetchType() + "");

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		int index;

		// Display count and frequency need no immediate action; they are saved on pause.
		if (PREFERENCE_DISPLAY_COUNT.equals(key)) {

		} else if (PREFERENCE_FREQUENCY.equals(key)) {

		} else if (PREFERENCE_FRECH_ITEM.equals(key)) {
			// Refreshes the summary to the newly chosen entry and saves right away, so the fetch
			// type takes effect before leaving the screen.
			index = mAccountFrechItem.findIndexOfValue(mPreferences.getString(
					PREFERENCE_FRECH_ITEM, "-1"));
			mAccountFrechItem.setSummary(mAccountFrechItem.getEntries()[index]);
			saveSettings();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveSettings();
	}

	@Override
	protected void onDestroy() {
		mPreferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Saves the current preference settings into the account and the app
	 * settings, then reschedules mail checking or restarts pushers as needed.
	 */
	private void saveSettings() {
		boolean needsRefresh = false;
		boolean needsPushRestart = false;

		int checkIntervalMinutes = 0;
		// A missing value reads as -1. A value of 0 is also stored as -1, meaning no automatic
		// check.
		checkIntervalMinutes = mPreferences.getInt(PREFERENCE_FREQUENCY, -1);
		if (checkIntervalMinutes == 0) {
			checkIntervalMinutes = -1;
		}
		// ORs in the setter's result, which decides whether polling is rescheduled below.
		needsRefresh |= mAccount
				.setAutomaticCheckIntervalMinutes(checkIntervalMinutes);

		// Pushers are restarted only for accounts whose folder push mode is not NONE.
		if (mAccount.getFolderPushMode() != Account.FolderMode.NONE) {
			needsPushRestart = mIncomingChanged;
		}

		Preferences preferences = Preferences.getPreferences(this);
		SharedPreferences sPreferences = preferences.getPreferences();
		mAccount.setDisplayCount(mPreferences.getInt(PREFERENCE_DISPLAY_COUNT,
				-1));

		// 设置邮件获取方式
		MailApp.MailFetchType type = MailApp.MailFetchType.valueOf(mPreferences
				.getString(PREFERENCE_FRECH_ITEM, "-1"));
		Mail189App.setFetchType(type);

		// The "TCA" fetch type sets the account's maximum auto-download size to 0. Every other
		// type sets it to 1.
		if (mPreferences.getString(PREFERENCE_FRECH_ITEM, "-1").equals(
				"TCA")) {
			mAccount.setMaximumAutoDownloadMessageSize(0);
		} else {
			mAccount.setMaximumAutoDownloadMessageSize(1);
		}

		SharedPreferences.Editor K9editor = sPreferences.edit();
		Mail189App.savePreferences(K9editor);

		mAccount.save(Preferences.getPreferences(this));

		// A full reset covers both needs. Otherwise only the one that applies runs, and nothing
		// runs when neither is set.
		if (needsRefresh && needsPushRestart) {
			MailService.actionReset(MailReceivingOptionsActivity.this, null);
		} else if (needsRefresh) {
			MailService.actionReschedulePoll(
					MailReceivingOptionsActivity.this, null);
		} else if (needsPushRestart) {
			MailService.actionRestartPushers(
					MailReceivingOptionsActivity.this, null);
		}
	}
}
