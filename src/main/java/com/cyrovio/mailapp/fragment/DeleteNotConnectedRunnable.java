/*
 * Shows a short "not connected" toast on the task's fragment activity; DeleteTask posts it to the
 * UI thread when no session exists.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.MailUtils;

class DeleteNotConnectedRunnable implements Runnable{
	final DeleteTask task;
	
	DeleteNotConnectedRunnable(DeleteTask task) {
		this.task = task;
	}
	
	
	@Override
	public void run() {
		MailUtils.showToast(task.fragment.activity, "未连接天翼云", Toast.LENGTH_SHORT);
	}
}
