/*
 * Tells the account list adapter to redraw its rows from the current data, and does nothing if the
 * adapter has not been created.
 */
package com.cyrovio.mailapp.activity;

class NotifyDataSetChangedTask implements Runnable {
    final AccountsHandler handler;

    NotifyDataSetChangedTask(AccountsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.accounts.accountAdapter != null) {
            handler.accounts.accountAdapter.notifyDataSetChanged();
        }
    }
}
