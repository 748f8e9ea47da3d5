/*
 * Dialog callback for the SMS screen: the yes button closes the dialog and cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

class DismissDialogCallback implements DialogCallback {

	DismissDialogCallback(SendingSmsActivity sendingSmsActivity) {
		activity = sendingSmsActivity;
	}
	
	@Override
	public void cancelClicked(TextView buttonCancel) {
		
	}

	@Override
	public void yesClicked(TextView buttonYes, Dialog dialog) {
		dialog.dismiss();
	}

	final SendingSmsActivity activity;
}
