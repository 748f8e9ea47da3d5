/*
 * Posted when starting the viewer throws; toasts that no app on the phone can open this file type.
 */
package com.cyrovio.mailapp.fragment;

class OpenActivityFailureNotifier implements Runnable {
	final AttachmentDownloadTask task;

	OpenActivityFailureNotifier(AttachmentDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.fragment.showToast("文件打开失败，手机无应用支持打开此类型文件。");
	}
}
