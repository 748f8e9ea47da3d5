/*
 * Runs when the upgrade fails with FileNotFoundException: a long toast about the save path, then
 * progress polling stops.
 */
package com.cn21.android.utils;

class DownloadPathErrorRunnable implements Runnable {

	final AppUpgradeChecker owner;

	DownloadPathErrorRunnable(AppUpgradeChecker upgradeChecker) {
		this.owner = upgradeChecker;
	}

	@Override
	public void run() {
		MailUtils.showLongToast(owner.activity.getApplicationContext(), "下载保存路径异常");
		owner.stopProgressPolling();
	}
}
