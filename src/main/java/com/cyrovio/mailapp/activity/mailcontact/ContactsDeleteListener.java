/*
 * Confirm-dialog callback for deleting a fixed set of contacts. Choosing yes dismisses the dialog
 * first and then passes the array given at construction to the activity's deleteContacts. Cancel
 * does nothing here.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogCallback;
import com.cyrovio.mailapp.mailcontact.ContactSummary;

class ContactsDeleteListener implements DialogCallback {
	final MailContactActivity activity;

	private final ContactSummary[] contacts;

	ContactsDeleteListener(MailContactActivity activity,
			ContactSummary[] contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public void cancelClicked(TextView clickedTextView) {
	}

	@Override
	public void yesClicked(TextView clickedTextView, Dialog dialog) {
		dialog.dismiss();
		activity.deleteContacts(contacts);
	}
}
