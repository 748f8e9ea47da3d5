/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final MailContactDetailActivity activity;
	
	DismissClickListener(MailContactDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
