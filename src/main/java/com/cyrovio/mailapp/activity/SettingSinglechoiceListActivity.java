/*
 * Lets the user pick one value for an account or app setting, with opentype choosing which one: 1
 * check frequency, 2 display count, 3 fetch form, 5 networks for background mode. onCreate loads
 * the stored values array to find the current selectedIndex, then replaces options with the
 * display entries given to the adapter. Nothing is saved until back: onBackPressed calls
 * applyChoice, which maps selectedIndex back through the values array, saves the app and account
 * preferences and returns RESULT_OK.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cn21.android.k9ext.MailApp;
import com.cyrovio.mailapp.ArrayResourceIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.activity.setup.MailCheckAndFetchSetting;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.service.MailService;

public class SettingSinglechoiceListActivity extends BaseActivity {
	
	NavigationActionBar titleBar;
	private ListView listView;

	int openType; //打开类型，决定标题和配置选项
	
	private boolean pushEnabled = false;
	
	
	String[] options;
	BaseAdapter listAdapter;
	/**
	 * Stays -1 for an opentype that onCreate does not handle.
	 */
	int selectedIndex = -1;

	
	/**
	 * 帐户
	 */
	private Account account;

	
	/**
	 * Started for a result with request code 99; opentype picks which setting the list edits.
	 */
	public static void launch(Activity activity, Account account, int opentype) {
		Intent mIntent = new Intent(activity, SettingSinglechoiceListActivity.class);
		mIntent.putExtra("account", account.getUuid());
		mIntent.putExtra("opentype",opentype);
		activity.startActivityForResult(mIntent, 99);
	}

	/**
	 * At this point options holds the display entries, so each branch reloads the values array
	 * before indexing it with selectedIndex. The value and entry arrays must line up position by
	 * position.
	 */
	private void applyChoice() {
		if(openType==1) {
			options = getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_check_frequency_values);
			
			int checkFrequencyNewPos = Integer.parseInt(options[selectedIndex]);
			
			boolean needsPushRestart = false;
			// The boolean returned by account.setAutomaticCheckIntervalMinutes decides whether polling is rescheduled.
			boolean needsPollReschedule = account.setAutomaticCheckIntervalMinutes(checkFrequencyNewPos);
			
			// Pushers restart only when account.getFolderPushMode() is not NONE and pushEnabled is true.
			if (account.getFolderPushMode() != Account.FolderMode.NONE) {
				needsPushRestart = pushEnabled;
			}
			
			if (needsPollReschedule && needsPushRestart) {
				// 两者都发生改变，则调用actionReset方法
				
				MailService.actionReset(SettingSinglechoiceListActivity.this, null);
			} else if (needsPollReschedule) {
				// 如果只有轮询时间改变，则通知MailService来改变轮询时间
				
				MailService.actionReschedulePoll(SettingSinglechoiceListActivity.this, null);
			} else if (needsPushRestart) {
				// 如果只有推送设置改变，则重启Push
				
				MailService.actionRestartPushers(SettingSinglechoiceListActivity.this, null);
			}
			
		}else if(openType==2) {
			options = getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_display_count_values);
			
			// The chosen value string must parse as an int; it becomes the account's display
			// count.
			int displayCountNewPos = Integer.parseInt(options[selectedIndex]);
			
			account.setDisplayCount(displayCountNewPos);
			
		}else if(openType==3) {
			
			options = getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_show_frech_item_values);
			// The value must exactly match a MailFetchType constant name, since valueOf throws
			// IllegalArgumentException otherwise.
			String fetchType = options[selectedIndex];
			
			// 类型名称
			Mail189App.setFetchType(MailApp.MailFetchType.valueOf(fetchType));
			
			// 类型数字
			int fetchItemType = 0;
			// TCA maps to 0 and any other fetch type to 1, stored through
			// setMaximumAutoDownloadMessageSize.
			if(fetchType.equals(MailApp.MailFetchType.TCA.name())) {
				fetchItemType = 0;
			} else {
				fetchItemType = 1;
			}
			account.setMaximumAutoDownloadMessageSize(fetchItemType);
			
		}else if(openType == 5) {
			// The index itself is stored: 0 for WLAN and mobile, 1 for WLAN only, matching the
			// option order built in onCreate.
			Mail189App.backgroundOnlyWifi = selectedIndex;
		}
		
		// Global preferences and the account are both saved for every opentype, even when only one
		// of them changed.
		Mail189App.savePreferences(com.melletix.k9.Preferences.getPreferences(SettingSinglechoiceListActivity.this).getPreferences().edit());

		account.save(com.melletix.k9.Preferences
				.getPreferences(SettingSinglechoiceListActivity.this));
	}

	@Override
	public void onBackPressed() {
		// Back is the only place the choice is applied; the title bar's back button has its own
		// listener, which gets this activity.
		applyChoice();
		
		this.setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.menu_set_singlelist);

		String accountUuid = getIntent().getStringExtra("account");
		// A missing extra defaults to 1, the check frequency list.
		openType = getIntent().getIntExtra("opentype", 1);
		account = com.melletix.k9.Preferences
				.getPreferences(SettingSinglechoiceListActivity.this).getAccount(
						accountUuid);

		titleBar = (NavigationActionBar) findViewById(ResourceIds.more_menu_titlebar);
		
		if(openType==2) {
			titleBar.setNavText("显示加载");
		}else if(openType==1) {
			titleBar.setNavText("邮件接收频率");
		}else if(openType==3) {
			titleBar.setNavText("收取邮件形式");
		}else if(openType==5) {
			titleBar.setNavText("选择后台模式可使用的网络");
		}
		
		titleBar.setBackMode(true);
		titleBar.getBackBtn().setOnClickListener(
				new SingleChoiceBackClickListener(this));

		listView = (ListView) findViewById(ResourceIds.set_listview);
		if(openType==2) {
			options =getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_display_count_values);
			// Looked up in the values array before options is swapped for the display entries, so
			// the index points to the same position in both arrays.
			selectedIndex = MailCheckAndFetchSetting.indexOfValue(
					options, String.valueOf(account.getDisplayCount()));
			options =getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_display_count_entries);
			listAdapter = new SingleChoiceAdapter(SettingSinglechoiceListActivity.this,
					options);
		}else if(openType==1) {
			options =getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_check_frequency_values);
			selectedIndex = MailCheckAndFetchSetting.indexOfValue(
					options, String.valueOf(account.getAutomaticCheckIntervalMinutes()));
			options =getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_check_frequency_entries);
			listAdapter = new SingleChoiceAdapter(SettingSinglechoiceListActivity.this,
					options);
		}else if(openType==3) {
			options =getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_show_frech_item_values);
			// The current fetch type is turned into a string and matched against the value names.
			selectedIndex = MailCheckAndFetchSetting.indexOfValue(options, Mail189App.getFetchType()+"");

			options =getApplicationContext().getResources().getStringArray(
					ArrayResourceIds.account_settings_show_frech_item_title);
			listAdapter = new SubtitleChoiceAdapter(SettingSinglechoiceListActivity.this, options);
		}else if(openType==5) { //后台模式可使用的网络
			// Built inline with no values array, because the index itself is the stored value.
			options = new String[]{"WLAN和移动网络运行","只在WLAN网络运行"};
			selectedIndex = Mail189App.backgroundOnlyWifi;
			
			listAdapter = new SingleChoiceAdapter(SettingSinglechoiceListActivity.this, options);
		}
		
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new SingleChoiceItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reloads the account from the uuid kept by onSaveInstanceState, replacing the one loaded
		// in onCreate.
		if (savedInstanceState != null) {
			String accountUuid = savedInstanceState.getString("account");
			if (!TextUtils.isEmpty(accountUuid)) {
				account = com.melletix.k9.Preferences
						.getPreferences(SettingSinglechoiceListActivity.this)
						.getAccount(accountUuid);
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Keep the account uuid so the account can be restored.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("account", account.getUuid());
		super.onSaveInstanceState(outState);
	}

}
