/*
 * Handles cancellation of the update prompt. It cancels the framework if one exists and closes the
 * dialog; for state 0 it also calls the app's exit hook and finishes the activity.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;

import com.cyrovio.mailapp.Mail189App;

class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {

	final ShowUpdateDialogRunnable updateRunnable;

	private final int upgradeType;

	UpdateDialogCancelListener(ShowUpdateDialogRunnable updateRunnable,
			int upType) {
		this.updateRunnable = updateRunnable;
		this.upgradeType = upType;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The null check covers a checker that was already reset.
		if (updateRunnable.owner.upgradeFramework != null)
			updateRunnable.owner.upgradeFramework.cancel();

		dialog.dismiss();
		
		//强制升级处理
		if (upgradeType == 0) {
			((Mail189App)updateRunnable.owner.activity.getApplication()).onAppExit();
			updateRunnable.owner.activity.finish();
		} 
	}
}
