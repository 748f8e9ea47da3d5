/*
 * Button callbacks for the update prompt: yes calls stopTask on the framework and closes the
 * dialog, and cancel calls cancel on it.
 */
package com.cn21.android.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogCallback;

class UpdateDialogListener implements DialogCallback {
	final ShowUpdateDialogRunnable updateRunnable;

	UpdateDialogListener(ShowUpdateDialogRunnable updateRunnable) {
		this.updateRunnable = updateRunnable;
	}

	@Override
	public void yesClicked(TextView sender, Dialog dialog) {
		// Both buttons expect upgradeFramework to still be set; after reset it is null.
		updateRunnable.owner.upgradeFramework.stopTask();
		dialog.dismiss();
	}

	@Override
	public void cancelClicked(TextView sender) {
		updateRunnable.owner.upgradeFramework.cancel();
	}

}
