/*
 * Starts the framework's check off the UI thread, and sets the event listener before startUpgrade
 * so events reach the checker.
 */
package com.cn21.android.utils;

import com.cyrovio.mail21cn.R;

class UpgradeCheckThread extends Thread {

	final AppUpgradeChecker owner;

	UpgradeCheckThread(AppUpgradeChecker upgradeChecker) {

		this.owner = upgradeChecker;
	}

	@Override
	public void run() {
		String testUrl;
		testUrl = MailUtils.appCheckUpgradeUrl;
		owner.activity.getResources().getString(R.string.check_upgrade_url_test);
	
		// upgradeFramework must be set before start; checkUpgrade does this.
		owner.upgradeFramework.setListener(new UpgradeCheckListener(this));
		owner.upgradeFramework.startUpgrade(testUrl, "7");
	}
}
