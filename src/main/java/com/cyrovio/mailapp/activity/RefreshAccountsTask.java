/*
 * Runs Accounts.refresh on the UI thread, by way of the handler's updateAccountsView.
 */
package com.cyrovio.mailapp.activity;

class RefreshAccountsTask implements Runnable {
    final AccountsHandler handler;

    RefreshAccountsTask(AccountsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.updateAccountsView();
    }
}
