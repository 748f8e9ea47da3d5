/*
 * Lets the already-up-to-date toast be shown on the UI thread through runOnUiThread.
 */
package com.cn21.android.utils;

class ShowLatestVersionRunnable implements Runnable{

	final AppUpgradeChecker owner;

	ShowLatestVersionRunnable(AppUpgradeChecker upgradeChecker){
		this.owner = upgradeChecker;
	}
	
	@Override
	public void run() {
		owner.showLatestVersionToast();
	}
    
}
