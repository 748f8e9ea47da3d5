/*
 * Posted by onTransferStarted for zero-thread-count tasks. It reloads the download list unless the
 * activity is finishing, and leaves the counters unchanged.
 */
package com.cyrovio.mailapp.activity;

class RefreshListRunnable implements Runnable {
    final CloudTransferListener listener;

    RefreshListRunnable(CloudTransferListener cloudTransferListener) {
        this.listener = cloudTransferListener;
    }

    public void run() {
        if (!this.listener.activity.isFinishing()) {
            this.listener.activity.refreshDownloadList();
        }
    }
}
