/*
 * Confirmation callback for a dialog. On yes, if the item selected on the accounts screen is an
 * Account, it asks MessagingController to clear that account, and then it closes the dialog.
 * Cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.melletix.k9.Account;

class AccountDeleteConfirm implements DialogCallback {
    final Accounts accounts;

    AccountDeleteConfirm(Accounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void yesClicked(TextView yesTV, Dialog dialog) {
        if (accounts.selectedContextItem instanceof Account)
        {
            Account account = (Account)accounts.selectedContextItem;
            com.melletix.k9.controller.MessagingController.getInstance(accounts.getApplication()).clear(account, null);
        }
        dialog.dismiss();
    }

    @Override
    public void cancelClicked(TextView cancelTV) {
    }
}
