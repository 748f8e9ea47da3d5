/*
 * Confirms an action on an Accounts activity item: on yes, an Account selected in the context menu
 * is passed to the MessagingController singleton's clear method, and then the dialog closes;
 * cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingController;

class AccountsDeleteConfirm implements DialogCallback {
	final Accounts accounts;
	
	AccountsDeleteConfirm(Accounts activity) {
		accounts = activity;
	}

	@Override
	public void yesClicked(TextView textview, Dialog dialog) {
		// Any other kind of selected item is skipped, but the dialog is still dismissed below.
		if(accounts.selectedContextItem instanceof Account) {
			Account account = (Account)accounts.selectedContextItem;
			MessagingController.getInstance(accounts.getApplication()).clear(account, null);
		}
		dialog.dismiss();
	}

	@Override
	public void cancelClicked(TextView textview) {
	}
}
