/*
 * Opens the custom mail-set screen when an account row is clicked, passing the adapter's account
 * list and that account's UUID.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.melletix.k9.BaseAccount;

class AccountItemClickListener implements android.view.View.OnClickListener {

	AccountItemClickListener(AccountListAdapter ad, BaseAccount acc) {
		parent = ad;
		account = acc;
	}
	
	@Override
	public void onClick(View v) {
		String accUuid = account.getUuid();
		MailSetCustomActivity.start(parent.accounts, accUuid);
	}

	final AccountListAdapter parent;
	private final BaseAccount account;
}
