/*
 * Posted by onTransferAdded for zero-thread-count tasks. Unless the activity is finishing, it
 * reloads the download list and raises uploadTabIndex, which keeps TransferRefreshHandler polling.
 */
package com.cyrovio.mailapp.activity;

class TaskStartedRunnable implements Runnable {
    final CloudTransferListener listener;

    TaskStartedRunnable(CloudTransferListener cloudTransferListener) {
        this.listener = cloudTransferListener;
    }

    public void run() {
        if (!this.listener.activity.isFinishing()) {
            this.listener.activity.refreshDownloadList();
            this.listener.activity.uploadTabIndex = this.listener.activity.uploadTabIndex + 1;
        }
    }
}
