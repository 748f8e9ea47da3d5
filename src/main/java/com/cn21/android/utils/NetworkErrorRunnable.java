/*
 * On the UI thread, closes the download dialog if it is showing, and reports a network error only
 * while the upgrade is not cancelled, so a user cancel shows no toast.
 */
package com.cn21.android.utils;

class NetworkErrorRunnable implements Runnable {

	final AppUpgradeChecker owner;

	NetworkErrorRunnable(AppUpgradeChecker upgradeChecker) {
		this.owner = upgradeChecker;
	}

	@Override
	public void run() {
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		if (owner.upgradeFramework != null && !owner.upgradeFramework.isCancelled()) {
			MailUtils.showLongToast(
					owner.activity.getApplicationContext(), "网络服务异常");
		}
	}

}
