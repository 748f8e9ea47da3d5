/*
 * Watches keys on the download dialog and, on back, opens a confirmation asking whether to cancel
 * the upgrade.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cyrovio.mailapp.activity.CloudDialogs;

class UpgradeKeyListener implements DialogInterface.OnKeyListener {

	final AppUpgradeChecker owner;

	UpgradeKeyListener(AppUpgradeChecker upgradeChecker) {
		this.owner = upgradeChecker;
	}

	// 监听手机返回键是否被点击
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the first release of back counts, so a held or repeated key opens a single
		// confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_UP) {
			owner.cancelConfirmDialog = CloudDialogs.createConfirmDialog(
					owner.activity, "警告", "是否取消升级？",
					"是",
					"否",
					new UpgradeCancelConfirmListener(this));
			owner.cancelConfirmDialog
					.setOnCancelListener(new UpgradeKeyCancelListener(
							this));
		}

		// Returning false keeps the dialog's own back handling, which cancels the download dialog;
		// the confirmation listeners show it again.
		return false;
	}
}
