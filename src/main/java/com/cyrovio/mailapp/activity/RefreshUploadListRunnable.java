/*
 * Posted by onTransferStarted for non-zero-thread-count tasks. It reloads the upload list unless
 * the activity is finishing, and leaves the counters unchanged.
 */
package com.cyrovio.mailapp.activity;

class RefreshUploadListRunnable implements Runnable {
    final CloudTransferListener listener;

    RefreshUploadListRunnable(CloudTransferListener cloudTransferListener) {
        this.listener = cloudTransferListener;
    }

    public void run() {
        if (!this.listener.activity.isFinishing()) {
            this.listener.activity.refreshUploadList();
        }
    }
}
