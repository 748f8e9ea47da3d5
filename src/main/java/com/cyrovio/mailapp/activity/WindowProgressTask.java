/*
 * Passes a progress value to the Accounts window on the UI thread, using setFeatureInt with
 * feature id 2.
 */
package com.cyrovio.mailapp.activity;

class WindowProgressTask implements Runnable {
    final AccountsHandler handler;
    private final int progress;

    WindowProgressTask(AccountsHandler handler, int progress) {
        this.handler = handler;
        this.progress = progress;
    }

    @Override
    public void run() {
        handler.accounts.getWindow().setFeatureInt(2, progress);
    }
}
