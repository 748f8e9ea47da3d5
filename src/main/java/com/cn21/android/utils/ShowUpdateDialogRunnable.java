/*
 * Builds the update prompt on the UI thread with the info's fileName and an update button, and
 * wires clicks and cancellation to the upgrade framework.
 */
package com.cn21.android.utils;

import com.cn21.android.frameworks.upgrade.UpgradeInfo2;
import com.cyrovio.mailapp.activity.CloudDialogs;

class ShowUpdateDialogRunnable implements Runnable {
	final AppUpgradeChecker owner;

	private final int upgradeType;

	private final UpgradeInfo2 upgradeInfo;

	ShowUpdateDialogRunnable(AppUpgradeChecker upgradeChecker, int upType,UpgradeInfo2 updateInfo) {
		this.owner = upgradeChecker;
		upgradeType=upType;
		this.upgradeInfo=updateInfo;
	}

	@Override
	public void run() {
		// Only state 1 gets a cancel label; any other state passes an empty one.
		String cancelString = upgradeType == 1 ? "暂不更新"
				: "";// 此为强制更新，不显示
		owner.updateDialog = CloudDialogs.createMultiDialog(
				owner.activity,
				"是否需要更新",
				upgradeInfo.fileName,
				"更新",
				cancelString,
				new UpdateDialogListener(this));

		// The cancel listener gets the same state, and on state 0 it exits the app.
		owner.updateDialog.setOnCancelListener(new UpdateDialogCancelListener(this,upgradeType));
	}
}
