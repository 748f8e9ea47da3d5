/*
 * After a successful check, dismisses the loading dialog only for a new account (empty
 * accountUuid), then reports RESULT_OK to the activity with request code 0.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.text.TextUtils;

class SuccessRunnable implements Runnable {
	final DefaultSetupListener callback;
	
	SuccessRunnable(DefaultSetupListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if (TextUtils.isEmpty(callback.activity.accountUuid)) {
			callback.onAccountExists();
		}
		callback.activity.onActivityResult(0, Activity.RESULT_OK, null);
	}
}
