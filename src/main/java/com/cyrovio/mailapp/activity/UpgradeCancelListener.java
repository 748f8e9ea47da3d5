/*
 * When the download dialog is cancelled, asks for confirmation instead of stopping at once. It
 * builds a confirm dialog whose buttons go to UpgradeCancelDialogListener, and whose own cancel
 * goes to UpgradeCancelDialogCancelListener.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	UpgradeCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		Dialog dialog = CloudDialogs.createConfirmDialog(
				activity, "警告",
				"是否取消升级？", "是", "否",
				new UpgradeCancelDialogListener(this));
		dialog.setOnCancelListener(new UpgradeCancelDialogCancelListener(this));
	}
}
