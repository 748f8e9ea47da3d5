/*
 * Shows the upgrade prompt with the file name as its message, stores it in
 * activity.agreementDialog, and wires up its buttons and cancel handling.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.frameworks.upgrade.UpgradeInfo2;

// 更新提示
class UpgradePromptRunnable implements Runnable {
	final MainActivity activity;
	private final UpgradeInfo2 upgradeInfo;

	UpgradePromptRunnable(MainActivity activity,UpgradeInfo2 upgradeInfo) {
		this.activity = activity;
		this.upgradeInfo = upgradeInfo;
	}

	@Override
	public void run() {
		int which = upgradeInfo.state;
		// Only state 1 gets text for the second button; for every other state the text is empty.
		String rightButton = (which == 1) ? "暂不更新" : "";

		activity.dialogShowing = true;
		activity.agreementDialog = CloudDialogs.createMultiDialog(
				activity, "是否需要更新", upgradeInfo.fileName, "更新",
				rightButton, new UpgradePromptListener(this));
		// The same state goes to the cancel listener, which finishes the activity for 0 and
		// resumes startup for 1.
		activity.agreementDialog
				.setOnCancelListener(new UpgradePromptCancelListener(this, which));
	}
}
