/*
 * Turns upgrade framework events from MainUpgradeThread into MainActivity calls, casting param to
 * the type each call expects.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.frameworks.upgrade.UpgradeInfo2;
import com.cn21.android.frameworks.upgrade.UpgradeListener;
import com.cn21.android.frameworks.upgrade.UpgradeProgress;

import java.io.File;

class MainUpgradeListener implements UpgradeListener {
	final MainUpgradeThread upgradeThread;

	MainUpgradeListener(MainUpgradeThread upgradeThread) {
		this.upgradeThread = upgradeThread;
	}

	@Override
	public void notifyEvent(int e, Object param) {
		switch (e) {
		// Events -1 and 1 both pass param as the Exception to onUpgradeStopped; any other event is
		// ignored here.
		case -1:
		case 1:
			upgradeThread.activity.onUpgradeStopped((Exception) param);
			break;
		}

	}

	@Override
	public boolean handleEvent(int e, Object param) {
		// The result defaults to true. Only event 2, which hands the UpgradeInfo2 to
		// showUpgradeResult, returns false, and events not listed do nothing and return true.
		boolean needPrompt = true;

		switch (e) {
		case 2:
			upgradeThread.activity.showUpgradeResult((UpgradeInfo2) param);
			needPrompt = false;
			break;
		case 3:
			upgradeThread.activity.setUpgradeInfo((UpgradeProgress) param);
			break;
		case 5:
			upgradeThread.activity.onNoUpgrade();
			break;
		case 4:
			upgradeThread.activity.onInstallStarted((File) param);
			break;
		}

		return needPrompt;
	}
}
