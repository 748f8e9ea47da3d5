/*
 * Relays download progress for one DownloadTask. Each callback stores the byte count in the task's
 * context, and the context JSON is saved to the task record once 102400 bytes have passed since
 * the last save, e.g. reports of 50000, 102400 and 150000 save only at 102400.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.util.DebugLog;
import com.cn21.ecloud.netapi.DownloadListener;
import com.cn21.ecloud.netapi.FileDownloader;

import java.io.IOException;

class DownloadProgressListener implements DownloadListener {
	private long lastReportedBytes;
	final DownloadTask owner;

	DownloadProgressListener(DownloadTask downloadTask) {
		this.owner = downloadTask;
		this.lastReportedBytes = 0L;
	}

	@Override
	public void onStart(FileDownloader downloader) {
	}

	@Override
	public void onProgress(FileDownloader downloader, long bytesCompleted,
			long bytesRequested) {
		DebugLog.logDebug("Download", "completedBytes = " + bytesCompleted);
		this.owner.taskContext.setStart(bytesCompleted);
		// persist the progress at most every 100 KB
		if (bytesCompleted - this.lastReportedBytes >= 102400L) {
			this.lastReportedBytes = bytesCompleted;

			// A failed save is only printed; the in-memory count stays current.
			try {
				this.owner.taskRecord
						.updateContext(this.owner.taskContext.toJson());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
