/*
 * Reloads the current message on the UI thread after the account's storage is unmounted.
 */
package com.cyrovio.mailapp.activity;

class MountRefreshRunnable implements Runnable {
    final MountStateListener listener;

    MountRefreshRunnable(MountStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.messageView.reloadMessage();
    }
}
