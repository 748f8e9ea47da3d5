/*
 * Posted when the transfer reports status 4 but the local file does not exist; toasts "Download
 * file: <name> failed!" with the cloud name.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.ecloud.analysis.bean.File;

class MissingDownloadedFileNotifier implements Runnable {
	final AttachmentDownloadTask task;
	private final File file;

	MissingDownloadedFileNotifier(AttachmentDownloadTask task, File file) {
		this.task = task;
		this.file = file;
	}

	@Override
	public void run() {
		this.task.fragment.showToast("下载文件:" + this.file._name + "失败！");
	}
}
