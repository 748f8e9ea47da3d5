/*
 * Posted by onTransferAdded for non-zero-thread-count tasks. Unless the activity is finishing, it
 * reloads the upload list and raises downloadTabIndex, which keeps TransferRefreshHandler polling.
 */
package com.cyrovio.mailapp.activity;

class UploadStartedRunnable implements Runnable {
    final CloudTransferListener listener;

    UploadStartedRunnable(CloudTransferListener cloudTransferListener) {
        this.listener = cloudTransferListener;
    }

    public void run() {
        if (!this.listener.activity.isFinishing()) {
            this.listener.activity.refreshUploadList();
            this.listener.activity.downloadTabIndex = this.listener.activity.downloadTabIndex + 1;
        }
    }
}
