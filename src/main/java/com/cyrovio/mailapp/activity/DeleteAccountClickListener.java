/*
 * Deletes an account when its row control is tapped: it logs an analytics event through
 * MobclickAgent, asks the accounts screen held by the adapter to delete the account, then
 * refreshes that screen's account list.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.BaseAccount;
import com.umeng.analytics.MobclickAgent;

class DeleteAccountClickListener implements View.OnClickListener {
    private final BaseAccount account;
    final AccountListAdapter adapter;

    DeleteAccountClickListener(AccountListAdapter adapter, BaseAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.accounts, "DeleteAccount");
        // The cast requires the row's BaseAccount to be an Account; any other subtype throws
        // ClassCastException before anything is deleted or reloaded.
        adapter.accounts.onDeleteAccount((Account) account);
        // Reloads the list from Preferences so the screen reflects the current accounts.
        adapter.accounts.accountList = Preferences.getPreferences(adapter.accounts).getAccounts();
    }
}
