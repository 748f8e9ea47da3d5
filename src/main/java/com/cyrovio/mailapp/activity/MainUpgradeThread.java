/*
 * Runs the upgrade check on its own thread. It attaches a MainUpgradeListener to
 * activity.upgradeFramework before starting the upgrade against MailUtils.appCheckUpgradeUrl.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class MainUpgradeThread extends Thread {
	final MainActivity activity;

	MainUpgradeThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String oa_upgrade_path =MailUtils.appCheckUpgradeUrl;
		activity.upgradeFramework.setListener(new MainUpgradeListener(this));
		activity.upgradeFramework.startUpgrade(oa_upgrade_path, "7");
	}
}
