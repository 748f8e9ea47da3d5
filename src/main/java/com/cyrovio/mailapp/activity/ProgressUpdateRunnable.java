/*
 * Refreshes the download progress dialog, creating it on the first run, and reposts itself every
 * 1000 ms while the download is incomplete.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

// 请求更新进度
class ProgressUpdateRunnable implements Runnable {
	final MainActivity activity;

	ProgressUpdateRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.downloadDialog == null) {
			Log.v("upgrade", "MainActivity:" + this.toString());
			activity.showDownloadProgressDialog();
		}

		final long downloadedSize = activity.upgradeInfo.getDownloaded();
		final long totalSize = activity.upgradeInfo.getTotal();
		final String sizeText = activity.formatSize(downloadedSize) + "/"
				+ activity.formatSize(totalSize);
		if (downloadedSize < totalSize) {
			// Progress is a percentage: 512 of 2048 bytes gives 25. Since this branch needs
			// downloaded < total, total is never zero here. Once downloaded reaches total, the
			// reposting stops without a final update.
			int progress = (int) ((float) (downloadedSize) / totalSize * 100);

			activity.upgradeProgressBar.setProgress(progress);
			activity.upgradeDateText.setText(sizeText);
			activity.mainHandler.postDelayed(this, 1000);
		}
	}
}
