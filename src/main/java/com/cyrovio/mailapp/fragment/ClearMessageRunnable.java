/*
 * Posted by the download task when its transfer can no longer be found; shows an empty toast on
 * the UI thread.
 */
package com.cyrovio.mailapp.fragment;

class ClearMessageRunnable implements Runnable {
	final AttachmentDownloadTask task;

	ClearMessageRunnable(AttachmentDownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.fragment.showToast("");
	}
}
