/*
 * Posted when a non-zero-thread-count task completes. It sets resultChanged so CloseClickListener
 * returns RESULT_OK, lowers downloadTabIndex and redisplays the upload list.
 */
package com.cyrovio.mailapp.activity;

class MarkDoneRunnable implements Runnable {
    final CloudTransferListener listener;

    MarkDoneRunnable(CloudTransferListener cloudTransferListener) {
        this.listener = cloudTransferListener;
    }

    public void run() {
        this.listener.activity.resultChanged = true;
        this.listener.activity.downloadTabIndex = this.listener.activity.downloadTabIndex - 1;
        this.listener.activity.showUploadList();
    }
}
