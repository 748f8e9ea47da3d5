/*
 * After a failed account check, dismisses the loading dialog and reports RESULT_CANCELED to the
 * activity with request code 0.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;

class FailureRunnable implements Runnable {
	final DefaultSetupListener callback;
	
	FailureRunnable(DefaultSetupListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.onAccountExists();
		callback.activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
	}
}
