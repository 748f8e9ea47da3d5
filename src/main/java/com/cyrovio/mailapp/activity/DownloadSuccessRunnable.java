/*
 * Posted when a zero-thread-count task completes. It lowers uploadTabIndex without an isFinishing
 * check, then redisplays the download list.
 */
package com.cyrovio.mailapp.activity;

class DownloadSuccessRunnable implements Runnable {
    final CloudTransferListener listener;

    DownloadSuccessRunnable(CloudTransferListener cloudTransferListener) {
        this.listener = cloudTransferListener;
    }

    public void run() {
        this.listener.activity.uploadTabIndex = this.listener.activity.uploadTabIndex - 1;
        this.listener.activity.showDownloadList();
    }
}
