/*
 * Handles cancelling the upgrade prompt. It clears dialogShowing and cancels the upgrade, then
 * acts on the state that UpgradePromptRunnable passed in. State 0 finishes the activity, state 1
 * continues startup, and any other value does nothing more.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class UpgradePromptCancelListener implements DialogInterface.OnCancelListener {
	final UpgradePromptRunnable promptRunnable;
	private final int which;

	UpgradePromptCancelListener(UpgradePromptRunnable promptRunnable, int which) {
		this.promptRunnable = promptRunnable;
		this.which = which;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		promptRunnable.activity.dialogShowing = false;
		promptRunnable.activity.upgradeFramework.cancel();

		// 强制更新
		if (which == 0) {
			promptRunnable.activity.finish();
		} else if (which == 1) {
			// 暂不更新处理
			promptRunnable.activity.proceedIfReady();
		}
	}
}
