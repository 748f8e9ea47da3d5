/*
 * Answers the cancel-upgrade confirmation: no shows the download dialog again, and yes resets the
 * checker and closes the confirmation.
 */
package com.cn21.android.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogCallback;

class UpgradeCancelConfirmListener implements DialogCallback {

	final UpgradeKeyListener keyListener;

	UpgradeCancelConfirmListener(UpgradeKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	@Override
	public void cancelClicked(TextView sender) {
		// The back press that opened this confirmation also cancelled the cancelable download
		// dialog, so it must be shown again here.
		keyListener.owner.progressDialog.show();
	}

	@Override
	public void yesClicked(TextView sender, Dialog dialog) {
		keyListener.owner.reset();
		dialog.dismiss();
	}
}
