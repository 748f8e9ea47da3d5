/*
 * Posted by onTransferFailed for non-zero-thread-count tasks. Unless the activity is finishing, it
 * lowers downloadTabIndex by one and reloads the upload list.
 */
package com.cyrovio.mailapp.activity;

class TaskFailedRunnable implements Runnable {
    final CloudTransferListener listener;

    TaskFailedRunnable(CloudTransferListener cloudTransferListener) {
        this.listener = cloudTransferListener;
    }

    public void run() {
        if (!this.listener.activity.isFinishing()) {
            this.listener.activity.downloadTabIndex = this.listener.activity.downloadTabIndex - 1;
            this.listener.activity.refreshUploadList();
        }
    }
}
