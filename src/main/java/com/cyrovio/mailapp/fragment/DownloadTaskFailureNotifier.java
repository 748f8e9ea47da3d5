/*
 * Posted when polling sees a status other than 1, 2 or 4; toasts "Download file: <name> failed!"
 * while the task removes the transfer.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.ecloud.analysis.bean.File;

class DownloadTaskFailureNotifier implements Runnable {
	final AttachmentDownloadTask task;
	private final File file;

	DownloadTaskFailureNotifier(AttachmentDownloadTask task, File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public void run() {
		this.task.fragment.showToast("下载文件:" + this.file._name + "失败！");
	}
}
