/*
 * Shows or hides the activity's indeterminate progress spinner on the UI thread, using the flag
 * taken when the task was created.
 */
package com.cyrovio.mailapp.activity;

class ProgressIndeterminateTask implements Runnable {
    final AccountsHandler handler;
    private final boolean indeterminate;

    ProgressIndeterminateTask(AccountsHandler handler, boolean indeterminate) {
        this.handler = handler;
        this.indeterminate = indeterminate;
    }

    @Override
    public void run() {
        handler.accounts.setProgressBarIndeterminateVisibility(indeterminate);
    }
}
