/*
 * Answers the cancel-upgrade confirmation. No reopens the download dialog. Yes closes both
 * dialogs, cancels the upgrade if a framework exists, and lets startup continue through
 * proceedIfReady.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

// 确认框
class UpgradeCancelDialogListener implements DialogCallback {
	final UpgradeCancelListener cancelListener;

	UpgradeCancelDialogListener(UpgradeCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void cancelClicked(TextView tv) {
		cancelListener.activity.downloadDialog.show();
		cancelListener.activity.dialogShowing = true;
	}

	@Override
	public void yesClicked(TextView tv, Dialog confirmDialog) {
		confirmDialog.dismiss();
		cancelListener.activity.downloadDialog.dismiss();
		cancelListener.activity.dialogShowing = false;
		// The null check lets Yes still close the dialogs and continue when no upgrade framework
		// exists.
		if (cancelListener.activity.upgradeFramework != null) {
			cancelListener.activity.upgradeFramework.cancel();
		}

		cancelListener.activity.proceedIfReady();
	}
}
