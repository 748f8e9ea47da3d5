/*
 * Handles the upgrade prompt's buttons. cancelClicked cancels the upgrade, clears dialogShowing
 * and resumes startup through proceedIfReady. yesClicked only calls stopTask on the framework and
 * closes the prompt, without calling proceedIfReady.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

// 确认框
class UpgradePromptListener implements DialogCallback {
	final UpgradePromptRunnable promptRunnable;

	UpgradePromptListener(UpgradePromptRunnable promptRunnable) {
		this.promptRunnable = promptRunnable;
	}

	@Override
	public void cancelClicked(TextView tv) {
		promptRunnable.activity.upgradeFramework.cancel();
		promptRunnable.activity.dialogShowing = false;
		promptRunnable.activity.proceedIfReady();
	}

	@Override
	public void yesClicked(TextView tv, Dialog confirmDialog) {
		promptRunnable.activity.upgradeFramework.stopTask();

		confirmDialog.dismiss();
		promptRunnable.activity.dialogShowing = false;
	}
}
