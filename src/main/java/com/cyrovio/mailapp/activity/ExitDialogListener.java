/*
 * Confirm handler for the exit dialog of the mailbox selection screen. It dismisses the dialog,
 * runs the application's onAppExit hook, then finishes the activity. Cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;

class ExitDialogListener implements DialogCallback {
	final MailSetSelectActivity activity;
	
	ExitDialogListener(MailSetSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void cancelClicked(TextView v) {	
	}

	@Override
	public void yesClicked(TextView v, Dialog dialog) {		
		dialog.dismiss();
		((Mail189App) activity.getApplication()).onAppExit();
		activity.finish();
	}
}
