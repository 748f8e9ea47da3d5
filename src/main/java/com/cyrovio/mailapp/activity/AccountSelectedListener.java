package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melletix.k9.Account;

/**
 * Events for when a user selects a sender from the From: spinner.
 */
class AccountSelectedListener implements AdapterView.OnItemSelectedListener {
	final MessageCompose composeActivity;
	private final Account[] accounts;

	AccountSelectedListener(MessageCompose composeActivity,
			Account[] accounts) {
		this.composeActivity = composeActivity;
		this.accounts = accounts;
	}

	/**
	 * position indexes the accounts array, so the spinner must list accounts in the same order.
	 */
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		Intent i = new Intent();
		i.putExtra(MessageCompose.EXTRA_ACCOUNT,
				accounts[position].getUuid());
		i.putExtra(MessageCompose.EXTRA_IDENTITY, accounts[position]
				.getIdentity(0));
		// The selection is handed over as an Intent with the account uuid and its first identity.
		this.composeActivity.onAccountChosen(i);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
