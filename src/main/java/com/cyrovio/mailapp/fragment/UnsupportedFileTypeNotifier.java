package com.cyrovio.mailapp.fragment;

class UnsupportedFileTypeNotifier implements Runnable {
	final AttachmentDownloadTask task;

	UnsupportedFileTypeNotifier(AttachmentDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.fragment.showToast("文件打开失败，手机无应用支持打开此类型文件。");
	}
}
