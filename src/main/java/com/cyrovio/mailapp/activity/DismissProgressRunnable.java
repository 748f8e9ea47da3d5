/*
 * Runs on the UI thread to dismiss the activity's loading dialog; it does nothing if the dialog is
 * null or already hidden.
 */
package com.cyrovio.mailapp.activity;

class DismissProgressRunnable implements Runnable {
	final DefaultSetupListener callback;
	
	DismissProgressRunnable(DefaultSetupListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if (callback.activity.loadingDialog != null
				&& callback.activity.loadingDialog.isShowing()) {
			callback.activity.loadingDialog.dismiss();
		}
	}
}
