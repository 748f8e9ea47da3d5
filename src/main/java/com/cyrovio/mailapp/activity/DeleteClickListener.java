/*
 * When a transfer row's delete icon is clicked, opens a confirmation dialog for that task.
 * Removing the task is left to DeleteConfirmCallback.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.transfer.TaskResult;

class DeleteClickListener implements View.OnClickListener {
	final TransListAdapter adapter;
    private final TaskResult task;

    DeleteClickListener(TransListAdapter adapter, final TaskResult task) {
		this.adapter = adapter;
		this.task = task;
	}
    
	public void onClick(View v) {
		CloudDialogs.createConfirmDialog(adapter.activity, "温馨提示", "确定删除任务？", "删除", "放弃", new DeleteConfirmCallback(this, task)).show();
	}
}
