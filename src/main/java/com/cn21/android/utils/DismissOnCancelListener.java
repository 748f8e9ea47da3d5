/*
 * When the checking dialog is cancelled, only that dialog is dismissed; the check thread keeps
 * running.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {

	final AppUpgradeChecker owner;

	DismissOnCancelListener(AppUpgradeChecker upgradeChecker) {
		this.owner = upgradeChecker;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
