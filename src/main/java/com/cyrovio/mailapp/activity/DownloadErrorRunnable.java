package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class DownloadErrorRunnable implements Runnable {
    final CloudTransferListener listener;

    private final long taskId;
    private final String fileName;

    DownloadErrorRunnable(CloudTransferListener cloudTransferListener, long taskId, String fileName) {
        this.listener = cloudTransferListener;
        this.taskId = taskId;
        this.fileName = fileName;
    }

    /**
     * The counter change and task removal happen even when downloadAdapter is null. Only the toast
     * and showDownloadList wait for the adapter. fileName holds task.message.
     */
    public void run() {
        this.listener.activity.uploadTabIndex = this.listener.activity.uploadTabIndex - 1;
        this.listener.activity.transferManager.removeTask(this.taskId);
        if (this.listener.activity.downloadAdapter != null) {
            MailUtils.showToast(this.listener.activity, new StringBuilder(String.valueOf(this.fileName)).append("下载出错，请重新下载").toString(), 0);
            this.listener.activity.showDownloadList();
        }
    }
}
