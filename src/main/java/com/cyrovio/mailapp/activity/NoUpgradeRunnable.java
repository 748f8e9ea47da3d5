/*
 * Continues startup once the version check finds nothing newer.
 */
package com.cyrovio.mailapp.activity;

/**
 * 服务器没有新版本：启动流程继续（条件满足时延时进入下一界面）。
 */
class NoUpgradeRunnable implements Runnable {
	final MainActivity activity;

	NoUpgradeRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The runnable may run after the activity has gone, so it does nothing if the activity is
		// destroyed or finishing.
		if (activity.destroyed || activity.isFinishing()) {
			return;
		}
		activity.proceedIfReady();
	}
}
