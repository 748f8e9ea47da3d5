/*
 * Handles a network failure during the upgrade. Nothing happens once the activity is destroyed or
 * finishing. Otherwise an open download dialog is closed, and a toast appears only while an
 * upgrade framework exists and was not cancelled. Finishing is always scheduled with
 * scheduleFinish(true).
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class NetworkErrorRunnable implements Runnable {
	final MainActivity activity;

	NetworkErrorRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.destroyed || activity.isFinishing()) {
			return;
		}

		if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
			activity.dialogShowing = false;
			activity.downloadDialog.dismiss();
		}
		if (activity.upgradeFramework != null && !activity.upgradeFramework.isCancelled()) {
			MailUtils.showLongToast(activity.getApplicationContext(), "网络服务异常");
		}
		activity.scheduleFinish(true);
	}
}
