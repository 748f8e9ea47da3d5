/*
 * Shows the result of an account size change on the UI thread. When the new size is not -1, the
 * account has a stats entry and the debug flag is on, it stores the new size in that entry. It
 * then shows a long toast with the account description and the old and new sizes, and refreshes
 * the account list adapter if there is one.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;
import com.melletix.k9.AccountStats;
import com.melletix.k9.helper.SizeFormatter;

/**
 * Built by AccountsHandler.postAccountSize, which takes (oldSize, newSize) but passes them to the
 * constructor as (newSize, oldSize).
 */
class AccountSizeUpdateTask implements Runnable {
    final AccountsHandler handler;
    private final Account account;
    private final long newSize;
    private final long oldSize;

    AccountSizeUpdateTask(AccountsHandler handler, Account account, long newSize, long oldSize) {
        this.handler = handler;
        this.account = account;
        this.newSize = newSize;
        this.oldSize = oldSize;
    }

    @Override
    public void run() {
        // Looks up the cached stats for this account by its UUID; the result is null when the
        // account has none.
        AccountStats stats = handler.accounts.accountStats.get(account.getUuid());
        if (newSize != -1 && stats != null && Mail189App.DEBUG) {
            stats.size = newSize;
        }
        // Both sizes go through SizeFormatter whether or not the stats were updated, so the toast
        // shows even when newSize is -1.
        String toastText = handler.accounts.getString(R.string.account_size_changed, new Object[] {account.getDescription(),
                SizeFormatter.formatSize(handler.accounts.getApplication(), oldSize), SizeFormatter.formatSize(handler.accounts.getApplication(), newSize)});
        Toast.makeText(handler.accounts.getApplication(), toastText, Toast.LENGTH_LONG).show();
        // The adapter can be null if the list has not been built yet.
        if (handler.accounts.accountAdapter != null) {
            handler.accounts.accountAdapter.notifyDataSetChanged();
        }
    }
}
