/*
 * When its dialog is cancelled, only clears MainActivity.dialogShowing and leaves every other
 * startup state unchanged.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class ResetLoadingCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	ResetLoadingCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.dialogShowing = false;
	}
}
