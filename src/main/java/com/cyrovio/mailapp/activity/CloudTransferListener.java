/*
 * Receives transfer-manager callbacks and turns each one into a Runnable passed to runOnUiThread,
 * so list and counter changes happen on the UI thread. Every callback splits tasks by
 * task.progress.getThreadCount(). Zero goes to runnables that touch uploadTabIndex and the
 * download list, and non-zero to ones that touch downloadTabIndex and the upload list. The added
 * runnables raise those counters, and the completed, failed and stopped-with-error runnables lower
 * them. TransferRefreshHandler keeps polling while either counter is above zero.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.cn21.android.transfer.TaskResult;
import com.cn21.android.transfer.BaseManager;
import com.cn21.ecloud.transfer.TransferListener;

// A task type of 0 is handled as a download, anything else as an upload.
class CloudTransferListener implements TransferListener {
    final CloudTransManageActivity activity;

    CloudTransferListener(CloudTransManageActivity cloudTransManageActivity) {
        this.activity = cloudTransManageActivity;
    }

    public void onTransferAdded(BaseManager tm, long taskId) {
        TaskResult task = tm.getTask(taskId);
        // A null lookup posts nothing, so the counters stay unchanged for that id.
        if (task != null) {
            if (task.progress.getThreadCount() == 0) {
                this.activity.runOnUiThread(new TaskStartedRunnable(this));
            } else {
                this.activity.runOnUiThread(new UploadStartedRunnable(this));
            }
        }
    }

    public void onTransferCompleted(BaseManager tm, TaskResult task) {
        if (task != null) {
            if (task.progress.getThreadCount() == 0) {
                this.activity.runOnUiThread(new DownloadSuccessRunnable(this));
            } else {
                this.activity.runOnUiThread(new MarkDoneRunnable(this));
            }
        }
    }

    public void onTransferStarted(BaseManager tm, long taskId) {
        TaskResult task = tm.getTask(taskId);
        // Nothing is posted while the activity is finishing; the posted runnables check
        // isFinishing again because it can change before they run.
        if (task != null && !this.activity.isFinishing()) {
            if (task.progress.getThreadCount() == 0) {
                this.activity.runOnUiThread(new RefreshListRunnable(this));
            } else {
                this.activity.runOnUiThread(new RefreshUploadListRunnable(this));
            }
        }
    }

    public void onTransferFailed(BaseManager tm, TaskResult task) {
        if (task != null) {
            if (task.progress.getThreadCount() == 0) {
                this.activity.runOnUiThread(new DownloadDoneRunnable(this));
            } else {
                this.activity.runOnUiThread(new TaskFailedRunnable(this));
            }
        }
    }

    public void onTransferStopped(BaseManager tm, long taskId) {
        Log.d("devuser_mailetrans", "onEndScheduleRunning");
        TaskResult task = tm.getTask(taskId);
        // A stop with no task.error posts nothing. task.message is passed on as the name shown in
        // the error toast.
        if (task != null && task.error != null) {
            String errMsg = task.message;
            if (task.progress.getThreadCount() == 0) {
                this.activity.runOnUiThread(new DownloadErrorRunnable(this, taskId, errMsg));
            } else {
                this.activity.runOnUiThread(new UploadErrorRunnable(this, taskId, errMsg));
            }
        }
    }

    public void onRecordsLoaded(BaseManager tm) {
    }
}
