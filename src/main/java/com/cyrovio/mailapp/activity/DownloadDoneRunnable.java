/*
 * Posted by onTransferFailed for zero-thread-count tasks. Unless the activity is finishing, it
 * lowers uploadTabIndex by one and reloads the download list through refreshDownloadList.
 */
package com.cyrovio.mailapp.activity;

class DownloadDoneRunnable implements Runnable {
    final CloudTransferListener listener;

    DownloadDoneRunnable(CloudTransferListener cloudTransferListener) {
        this.listener = cloudTransferListener;
    }

    public void run() {
        if (!this.listener.activity.isFinishing()) {
            this.listener.activity.uploadTabIndex = this.listener.activity.uploadTabIndex - 1;
            this.listener.activity.refreshDownloadList();
        }
    }
}
