/*
 * Lists the POP collection settings of one account and opens MailSetAgencyActivity for a tapped
 * row. onCreate reads the account uid and the start_list flag, loads the Account, and from its
 * store URI decodes the stored password and builds a display name. Each onResume calls
 * loadPopSettings, which clears the PopServerClient cache, can show a cancellable loading dialog,
 * and queues a LoadAgencyListTask on the application's single executor. While selectionMode is on,
 * row taps are ignored and the back key leaves the mode. onDestroy clears the list, dismisses both
 * dialogs and sets the destroyed flag.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.util.CancellableRunnable;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.PopServerClient;
import com.cn21.android.utils.PopSetting;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.mail.MessagingException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MailSetAgencyManagmentActivity extends BaseListActivity implements
		AdapterView.OnItemClickListener {
	
	NavigationActionBar navigationBar = null;
	ListView listView = null;

	LoadingDialog progressDialog;
	LoadingDialog loadingDialog;

	/**
	 * Shared list; onItemClick reads it inside a synchronized block on the list itself, and
	 * onDestroy clears it.
	 */
	List<PopSetting> popSettings = new ArrayList<PopSetting>();

	PopSettingListAdapter listAdapter;

	TextView emptyView;
	String accountUid;
	int selectedIndex = -1;
	String selectedEmail = null;

	/**
	 * Read from the Intent in onCreate, but onResume sets it to true before every load, so the
	 * loading dialog is shown on each resume.
	 */
	boolean startedFromList = false;

	Handler handler;

	boolean selectionMode = false;

	View addPopButton;

	boolean destroyed = false;

	Account account;
	String storedPassword;
	String displayName;
	
	CancellableRunnable loadTask;

	CancellableRunnable reloadTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_manage_list);
		this.emptyView = (TextView) findViewById(R.id.main_no_text);
		this.emptyView.setVisibility(View.GONE);

		navigationBar = (NavigationActionBar) findViewById(R.id.mail_account_title);
		navigationBar.setNavText(getResources().getString(R.string.account_setting_list_popmail));
		// Runs before listView is looked up, so here only the navigation bar buttons are set up.
		showListAndEditButton();
		navigationBar.getBackBtn().setOnClickListener(new ManagmentFinishClickListener(this));
		
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);

		handler = new ManagmentHandler(this);

		Intent i = getIntent();
		accountUid = i.getStringExtra("account");
		startedFromList = i.getBooleanExtra("start_list", false);

		account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUid);

		URI uriForDecode = null;
		// A malformed store URI is ignored: uriForDecode stays null and storedPassword and
		// displayName are left unset.
		try {
			uriForDecode = new URI(account.getStoreUri());
		} catch (URISyntaxException use) {
		}
		if (uriForDecode != null) {
			String userInfo = uriForDecode.getUserInfo();
			// The password is taken from the third colon-separated part of the user info and
			// URL-decoded, e.g. "a:b:p%40ss" gives "p@ss".
			String[] userInfoParts = userInfo.split(":");

			String email = account.getEmail();
			
			displayName = NetworkReporter.getReportInfo(this,
					email);
			// Fallback name: the part before "@", or the address minus its last character when
			// there is no "@", e.g. "alice" gives "alic".
			if (displayName == null || displayName.length() <= 0) {
				displayName = email.substring(0,
						email.contains("@") ? email.indexOf("@")
								: email.length() - 1);
			}
			// For addresses outside the 189 domain, the full address replaces any name found
			// above.
			if (!email.contains("@189")) {
				displayName = email;
			}

			try {
				storedPassword = URLDecoder
						.decode(userInfoParts[2], "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				// This shouldn't happen since all phones understand UTF-8
				// If it does it's not clear how to recover
				storedPassword = userInfoParts[2];
			}
		}

		addPopButton = findViewById(R.id.pop_list_add);
		addPopButton.setOnClickListener(new AddAgencyClickListener(this));
	}

	/**
	 * Deletes the named folder from the account's local store; a MessagingException is printed and
	 * not rethrown.
	 */
	void deleteFolder(String folderName) {
		try {
			account.getLocalStore().getFolder(folderName).delete(false);
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the right-side buttons before adding the menu button, so repeated calls do not stack
	 * buttons.
	 */
	final void showListAndEditButton() {
		if (listView != null && listView.getVisibility() != View.VISIBLE)
			listView.setVisibility(View.VISIBLE);
		if(navigationBar != null){
			navigationBar.clearRightButtons();
			navigationBar.addRightButton(new ManagmentMenuItemCallback(this));
		}
	}

	@Override
	public void onBackPressed() {
		if (this.selectionMode) {
			exitSelectionMode();
		} else
			super.onBackPressed();
	}

	/**
	 * Does nothing unless selection mode is on; otherwise it shows the add button again and
	 * redraws the list.
	 */
	final void exitSelectionMode() {
		if (this.selectionMode) {
			this.selectionMode = false;
			addPopButton.setVisibility(View.VISIBLE);
			listAdapter.notifyDataSetChanged();
		}
	}

	final void loadPopSettings() {
		// Entries cached by an earlier load are dropped before the load task is queued.
		PopServerClient.clearCache();
		if (startedFromList) {
			loadingDialog = CloudDialogs.createProgressDialog(this,
					"请稍候,正在获取列表..");
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new FinishOnCancelListener(this));
		}
		loadTask = new LoadAgencyListTask(this);
		getHelper().register(loadTask);
		Mail189App app = (Mail189App)getApplication();
		app.getSingleExecutor().execute(loadTask);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is passed as AGENCY_ID, and the editor uses it as an index into the
		// PopSetting list cached for this uid, so both lists must keep the same order.
		if (!selectionMode) {
			selectedIndex = position;
			synchronized (popSettings) {
				selectedEmail = popSettings.get(selectedIndex).getEmail();
			}
			Intent intent = new Intent(this, MailSetAgencyActivity.class);
			intent.putExtra("AGENCY_MAIL", selectedEmail);
			intent.putExtra("AGENCY_ID", selectedIndex);
			intent.putExtra("extra_uid", accountUid);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {

		if (this.popSettings != null) {
			this.popSettings.clear();
		}

		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}

		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}

		// Set just before super.onDestroy, after the list is cleared and the dialogs are
		// dismissed.
		this.destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		startedFromList = true;
		loadPopSettings();
	}

	/**
	 * Queues a DeleteAccountTask on the same single executor, registered with the helper as the
	 * load task is.
	 */
	final void refreshAccounts() {
		reloadTask = new DeleteAccountTask(this);
		getHelper().register(reloadTask);
		Mail189App app = (Mail189App)getApplication();
		app.getSingleExecutor().execute(reloadTask);
	}
	
}
