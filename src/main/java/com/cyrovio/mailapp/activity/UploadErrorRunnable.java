/*
 * Posted by onTransferStopped when a non-zero-thread-count task stops with an error. It lowers
 * downloadTabIndex, removes the task from transferManager, shows the name with an upload-error
 * message, then redisplays the upload list.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class UploadErrorRunnable implements Runnable {
    final CloudTransferListener listener;
    private final long taskId;
    /**
     * Holds task.message; String.valueOf turns a null value into the text "null" in the toast.
     */
    private final String fileName;

    UploadErrorRunnable(CloudTransferListener cloudTransferListener, long taskId, String fileName) {
        this.listener = cloudTransferListener;
        this.taskId = taskId;
        this.fileName = fileName;
    }

    public void run() {
        this.listener.activity.downloadTabIndex = this.listener.activity.downloadTabIndex - 1;
        this.listener.activity.transferManager.removeTask(this.taskId);
        MailUtils.showToast(this.listener.activity, new StringBuilder(String.valueOf(this.fileName)).append("上传出错，请重新上传").toString(), 0);
        this.listener.activity.showUploadList();
    }
}
