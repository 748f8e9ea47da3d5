/*
 * Closes the agency management screen when a dialog this listener is attached to is cancelled, for
 * example by the back key.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener{
	final MailSetAgencyManagmentActivity activity;

	FinishOnCancelListener(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}
	
		@Override
		public void onCancel(DialogInterface dialog) {
			activity.finish();
		}
}
