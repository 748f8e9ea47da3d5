/*
 * Sends a click on the attached view to Accounts.onBackPressed, so the view acts like the system
 * back key.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class AccountsBackClickListener implements View.OnClickListener {
	final Accounts accounts;

	AccountsBackClickListener(Accounts accounts) {
		this.accounts = accounts;
	}

	@Override
	public void onClick(View v) {
		accounts.onBackPressed();
	}

}
