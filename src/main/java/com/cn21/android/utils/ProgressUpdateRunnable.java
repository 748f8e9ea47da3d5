/*
 * Polling step for the download dialog. It builds the dialog on its first run, then shows
 * downloaded/total sizes and the bar percentage, and reposts itself every second until downloaded
 * reaches total.
 */
package com.cn21.android.utils;

class ProgressUpdateRunnable implements Runnable {

	final AppUpgradeChecker owner;

	ProgressUpdateRunnable(AppUpgradeChecker upgradeChecker) {
		this.owner = upgradeChecker;
	}

	@Override
	public void run() {
		if (owner.progressDialog == null) {
			owner.showDownloadProgressDialog();
		}
		if (owner.downloadInfo != null) {
			long downloaded = owner.downloadInfo.getDownloaded();
			long total = owner.downloadInfo.getTotal();
			String progressPercentage = owner.formatSize(downloaded)
					+ "/" + owner.formatSize(total);
			if (downloaded < total) {
				// E.g. 512 of 2048 bytes sets 25; once downloaded >= total, including a total of
				// 0, nothing is updated or reposted.
				owner.progressBar
						.setProgress((int) ((float) downloaded
								/ (float) total * 100f));
				owner.progressText.setText(progressPercentage);
				owner.handler.postDelayed(this, 1000);
			}
		}
	}
}
