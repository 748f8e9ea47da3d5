/*
 * Decides which screen follows MainActivity, then closes it. With no accounts it starts account
 * setup, using the M189 flow when BaseXmlParser.useM189Setup() is true and the mailbox picker
 * otherwise. With accounts it starts from the default account and swaps in the one whose email or
 * report name matches activity.openAccountUuid. It then either shows an unavailable toast, or
 * makes that account active, reports user status and opens MainFunctionActivity. Each branch ends
 * with activity.finish().
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mail189.activity.setup.M189AccountSetup;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.ReportManager;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;

class AccountCheckRunnable implements Runnable {
	final MainActivity activity;

	AccountCheckRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Account account = com.melletix.k9.Preferences.getPreferences(activity).getDefaultAccount();

		Account[] accounts = com.melletix.k9.Preferences.getPreferences(activity).getAccounts();

		if (accounts.length <= 0) {
			if (BaseXmlParser.useM189Setup()) {
				M189AccountSetup.start(activity, true);
			} else {
				MailSetSelectActivity.start(activity, true);
			}
			activity.finish();
			return;
		} else {
			if (!TextUtils.isEmpty(activity.openAccountUuid)) {
				for (Account tmp : accounts) {
					String tmpReport = NetworkReporter.getReportInfo(activity,
							tmp.getEmail());
					if (!tmpReport.contains("@")) {
						tmpReport += tmp.getEmail().substring(
								tmp.getEmail().indexOf("@"));
					}
					// 按邮箱地址匹配要打开的账号
					if (tmp.getEmail()
							.equalsIgnoreCase(activity.openAccountUuid)
							|| tmpReport
									.equalsIgnoreCase(activity.openAccountUuid)) {
						if (!TextUtils.isEmpty(activity.openFolderName)) {
							// The requested folder is uppercased before it is stored as the folder
							// to auto-expand.
							tmp.setAutoExpandFolderName(activity.openFolderName.toUpperCase());
						}
						account = tmp;
						break;
					}
				}
			}

			// An unavailable account gets a short toast built from its description, and nothing
			// else is opened.
			if (account != null && !account.isAvailable(activity.getApplicationContext())) {
				String message = activity.getString(
						R.string.account_unavailable,
						account.getDescription());

				Toast.makeText(activity.getApplication(), message,
						Toast.LENGTH_SHORT).show();

				activity.finish();
			} else {
				if (account != null) {
					((Mail189App) activity.getApplication())
							.setActiveAccount(account.getUuid());
					String lastEmail = account.getEmail();
					String currentEmail = com.melletix.k9.Preferences.getPreferences(activity.getApplicationContext()).getDefaultAccount()
							.getEmail();
					String owner = NetworkReporter.getReportInfo(
							activity.getApplicationContext(),
							lastEmail);
					// lastEmail is the chosen account and currentEmail the stored default, so the
					// two differ only when openAccountUuid picked another account.
					ReportManager.getInstance().reportUserStatus(lastEmail, currentEmail, owner);
					if (!TextUtils.isEmpty(activity.openFolderName)) {
						account.setAutoExpandFolderName(activity.openFolderName.toUpperCase());
					}
				}
				MainFunctionActivity.startForAccountRefresh(activity, account,
						account.getAutoExpandFolderName(), activity.openRefresh);
				activity.finish();
			}
		}
	}
}
