/*
 * Shows a short "not connected" toast on the task's fragment activity; DownloadUrlTask posts it to
 * the UI thread when no session exists.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.MailUtils;

class DownloadNotConnectedRunnable implements Runnable{
	final DownloadUrlTask task;
	
	DownloadNotConnectedRunnable(DownloadUrlTask task) {
		this.task = task;
	}
	
	
	@Override
	public void run() {
		MailUtils.showToast(task.fragment.activity, "未连接天翼云", Toast.LENGTH_SHORT);
	}
}
