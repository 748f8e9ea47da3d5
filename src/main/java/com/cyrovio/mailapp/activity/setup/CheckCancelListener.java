/*
 * Treats cancelling the check dialog as a failed check, passing the cancellation straight to
 * onCheckFailed.
 */
package com.cyrovio.mailapp.activity.setup;

import android.content.DialogInterface;

class CheckCancelListener
		implements DialogInterface.OnCancelListener {
	final AccountSetupCheckSettings settings;

	CheckCancelListener(AccountSetupCheckSettings settings) {
		this.settings = settings;
	}

	public void onCancel(DialogInterface dialog) {
		// 调用返回结果
		settings.callback.onCheckFailed();
	}
}
