/*
 * When a MainActivity dialog is cancelled, clears dialogShowing, and closes the activity only
 * while Mail189App.agreementPageShown is still set.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

import com.cyrovio.mailapp.Mail189App;

class AgreementCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	AgreementCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.dialogShowing = false;
		if (Mail189App.agreementPageShown) {
			activity.finish();
		}
	}
}
