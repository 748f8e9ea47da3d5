/*
 * Posted to the UI thread when the download path is rejected or the task cannot be added; toasts
 * "Download file: <name> failed!" with the cloud file's name.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.ecloud.analysis.bean.File;

class DownloadIoFailureNotifier implements Runnable {
	final AttachmentDownloadTask task;
	private final File file;

	DownloadIoFailureNotifier(AttachmentDownloadTask task, File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public void run() {
		this.task.fragment.showToast("下载文件:" + this.file._name + "失败！");
	}
}
