/*
 * On confirm, passes the task's totalBytes value to removeTask, drops the task from the adapter's
 * list, refreshes the list and closes the dialog. cancelClicked does nothing, because the Cancel
 * listener has already dismissed the dialog.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.transfer.TaskResult;

class DeleteConfirmCallback implements DialogCallback {
	final DeleteClickListener listener;
    private final TaskResult task;

    DeleteConfirmCallback(DeleteClickListener listener, TaskResult task) {
		this.listener = listener;
		this.task = task;
	}
	
	public void cancelClicked(TextView tv) {
	}
	
	public void yesClicked(TextView tv, Dialog dialog) {
		listener.adapter.activity.transferManager.removeTask(task.totalBytes);
		listener.adapter.items.remove(task);
		listener.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
