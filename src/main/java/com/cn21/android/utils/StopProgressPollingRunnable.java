/*
 * Wraps stopProgressPolling so error paths can stop polling from the UI thread.
 */
package com.cn21.android.utils;

class StopProgressPollingRunnable implements Runnable {

	final AppUpgradeChecker owner;

	StopProgressPollingRunnable(AppUpgradeChecker upgradeChecker) {
		this.owner = upgradeChecker;
	}

	@Override
	public void run() {
		owner.stopProgressPolling();
	}
}
