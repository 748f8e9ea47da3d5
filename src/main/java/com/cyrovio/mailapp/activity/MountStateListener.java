/*
 * Watches storage mounts. When the storage holding the account's local data is unmounted, the
 * message is reloaded on the UI thread; mounts and other roots are ignored.
 */
package com.cyrovio.mailapp.activity;

import com.melletix.k9.mail.store.StorageListener;

final class MountStateListener implements StorageListener {
    MountStateListener(MessageView messageView) {
        this.messageView = messageView;
    }

    final MessageView messageView;

    @Override
    public void onMount(String root) {
        // nothing to do
    }

    @Override
    public void onUnmount(String root) {
        if (root.equals(this.messageView.account.getLocalStorageProviderId())) {
            this.messageView.runOnUiThread(new MountRefreshRunnable(this));
        }
    }
}
