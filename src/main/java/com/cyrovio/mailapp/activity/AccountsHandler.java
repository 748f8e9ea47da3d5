/*
 * Lets background code post account-screen UI updates. Each post method wraps its arguments in a
 * small Runnable task and runs it with the Accounts activity's runOnUiThread, not through this
 * Handler's message queue. The tasks reach back into the activity through the accounts field.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;

class AccountsHandler extends Handler {
    final Accounts accounts;

    AccountsHandler(Accounts accounts) {
        this.accounts = accounts;
    }

    /**
     * Used by RefreshAccountsTask, so the refresh happens on the UI thread.
     */
    final void updateAccountsView() {
        accounts.refresh();
    }

    public void postRefresh() {
        accounts.runOnUiThread(new RefreshAccountsTask(this));
    }

    public void postWindowProgress(int progress) {
        accounts.runOnUiThread(new WindowProgressTask(this, progress));
    }

    /**
     * The argument order differs from the constructor's: the sizes are swapped here so each lands
     * in the right field.
     */
    public void postAccountSize(Account account, long oldSize, long newSize) {
        accounts.runOnUiThread(new AccountSizeUpdateTask(this, account, newSize, oldSize));
    }

    public void postIndeterminate(boolean indeterminate) {
        accounts.runOnUiThread(new ProgressIndeterminateTask(this, indeterminate));
    }

    public void postNotifyChanged() {
        accounts.runOnUiThread(new NotifyDataSetChangedTask(this));
    }
}
