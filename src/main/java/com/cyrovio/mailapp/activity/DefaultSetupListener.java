/*
 * Posts each account-check callback to the activity's UI thread. An existing account dismisses the
 * loading dialog, while failure and completion pass a cancelled or OK result to the activity.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.activity.setup.CheckCallback;

class DefaultSetupListener implements CheckCallback {
	final MailSetCustomActivity activity;
	
	DefaultSetupListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAccountExists() {
		activity.runOnUiThread(new DismissProgressRunnable(this));
	}
	
	@Override
	public void onCheckFailed() {
		activity.runOnUiThread(new FailureRunnable(this));
	}
	
	@Override
	public void onCheckCompleted() {
		activity.runOnUiThread(new SuccessRunnable(this));
	}
}
