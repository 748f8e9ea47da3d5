/*
 * Progress callback for UploadTask: each report updates the task's byte counter, and the context
 * is saved to the database once at least 100 KiB have passed since the last save.
 */
package com.cn21.ecloud.transfer;

import com.cn21.ecloud.netapi.UploadListener;
import com.cn21.ecloud.netapi.Uploader;

import java.io.IOException;

class UploadProgressListener implements UploadListener {
	
	final UploadTask task;
	
	private long lastReportedBytes;

	UploadProgressListener(UploadTask task) {
		this.task = task;
		this.lastReportedBytes = 0L;
	}

	@Override
	public void onStart(Uploader uploader) {
	}

	@Override
	public void onProgress(Uploader uploader, long bytesWrite,
			long contentLength) {
		task.context.setStart(bytesWrite);
		//每100k左右报告一次
		if (bytesWrite - lastReportedBytes >= 100 * 1024) {
			lastReportedBytes = bytesWrite;
			try {
				task.transferHandle.updateContext(task.context.toJson());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
