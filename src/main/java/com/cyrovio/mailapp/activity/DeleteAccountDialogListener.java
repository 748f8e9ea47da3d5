/*
 * Deletes the selected account once the user confirms. It wipes the account's local store,
 * preferences, SMS records and contact data, and closes the transfer manager if it is tied to this
 * email. It then removes the account, picks a new default and refreshes the list. The dialog is
 * dismissed every time, even when the selected item is not an Account.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.utils.DeleteCache;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.cyrovio.mailapp.service.TransferManager;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.melletix.k9.Account;

class DeleteAccountDialogListener implements DialogCallback {

	final Accounts accountsActivity;

	DeleteAccountDialogListener(Accounts accountsActivity) {
		this.accountsActivity = accountsActivity;
	}

	@Override
	public void cancelClicked(TextView view) {
	}

	@Override
	public void yesClicked(TextView view, Dialog dialog) {
		if (accountsActivity.selectedContextItem instanceof Account) {
			Account account = (Account) accountsActivity.selectedContextItem;
			try {
				accountsActivity.selectedEmail = account.getEmail();
				// The inner catch lets the preference, SMS and contact cleanup go on when deleting
				// the local store fails. A failure in those later steps skips the rest of them but
				// not the account removal below.
				try {
					account.getLocalStore().delete();
				} catch (Exception e) {
				}
				DeleteCache.deleteSharedPreferences(accountsActivity,
						accountsActivity.selectedEmail);

				// 删除短信管理的数据库
				SmsDaoImpl.clearAll(accountsActivity.getApplicationContext(), accountsActivity.selectedEmail);
				
				// 删除邮件联系人表的数据
				MailContactDao mDao = new MailContactDao(
						accountsActivity.getApplicationContext(), accountsActivity.selectedEmail);
				mDao.clearAccountData();
			} catch (Exception e) {
			}

			String accountName = TransferManager.getInstance().getAccountName();
			if (accountName != null && accountName.equals(account.getEmail())) {
				TransferManager.getInstance().close();
			}

			com.melletix.k9.controller.MessagingController.getInstance(accountsActivity.getApplication())
					.notifyAccountCancel(accountsActivity, account);
			com.melletix.k9.Preferences.getPreferences(accountsActivity)
					.deleteAccount(account);
			String email = ((Mail189App) accountsActivity
					.getApplication()).getActiveAccountEmail();
			if (email != null && email.equals(account.getUuid())) {
				((Mail189App) accountsActivity.getApplication())
						.setActiveAccount(null);
			}
			Mail189App.onAccountChanged(accountsActivity);

			// The first matching remaining account becomes the default. When is189Only is set,
			// that is the first whose email contains the fixed domain; otherwise it is the first
			// that reports itself available. If none matches, the default stays as it was.
			for (Account acc : com.melletix.k9.Preferences.getPreferences(accountsActivity).getAccounts()) {
				if (BaseXmlParser.is189Only()) {
					if (acc.getEmail().contains("@189.cn")) {
						com.melletix.k9.Preferences.getPreferences(
								accountsActivity)
								.setDefaultAccount(acc);
						accountsActivity.defaultUuid = acc.getUuid();
						accountsActivity.accountAdapter
								.notifyDataSetChanged();
						break;
					}
				} else if (acc
						.isAvailable(accountsActivity)) {
					// 切换
					com.melletix.k9.Preferences.getPreferences(
							accountsActivity)
							.setDefaultAccount(acc);
					accountsActivity.defaultUuid = acc.getUuid();
					accountsActivity.accountAdapter
							.notifyDataSetChanged();
					break;
				}
			}
			accountsActivity.refresh();
			accountsActivity.accountsChanged = true;
		}

		dialog.dismiss();
	}
}
