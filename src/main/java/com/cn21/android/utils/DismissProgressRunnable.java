/*
 * Closes the checking dialog on the UI thread; checkUpgrade must have created it before the
 * framework reports back.
 */
package com.cn21.android.utils;

class DismissProgressRunnable implements Runnable {

	final AppUpgradeChecker owner;

	DismissProgressRunnable(AppUpgradeChecker upgradeChecker) {
		this.owner = upgradeChecker;
	}

	@Override
	public void run() {
		owner.checkingDialog.dismiss();
	}
}
