/*
 * If the cancel-upgrade confirmation is cancelled with back or an outside touch, the download
 * dialog is shown again and dialogShowing is set, just as when No is pressed.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class UpgradeCancelDialogCancelListener implements DialogInterface.OnCancelListener {
	final UpgradeCancelListener cancelListener;

	UpgradeCancelDialogCancelListener(UpgradeCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		cancelListener.activity.downloadDialog.show();
		cancelListener.activity.dialogShowing = true;
	}
}
