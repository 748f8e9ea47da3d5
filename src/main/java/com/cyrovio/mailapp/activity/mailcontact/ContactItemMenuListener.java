package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ChooseItemCallback;
import com.cyrovio.mailapp.mailcontact.ContactSummary;

/**
 * Maps a chosen menu position to an action on one contact: 0 compose mail, 1 send SMS, 2 open a
 * conversation, 3 pick a group, 4 edit, 5 confirm delete. Positions outside 0 to 5 do nothing.
 * Each single-contact action wraps the contact in a one-element array.
 */
class ContactItemMenuListener implements ChooseItemCallback {
	final MailContactActivity activity;

	ContactListItem contactItem;

	public ContactItemMenuListener(MailContactActivity activity, ContactListItem contactItem) {
		this.activity = activity;
		this.contactItem = contactItem;
	}

	@Override
	public void onItemChosen(AdapterView<?> parent, View view, int position, long id, Dialog callbackDialog) {
		ContactSummary contact = contactItem.getContact();
		switch (position) {
		case 0:
			activity.composeMail(new ContactSummary[] { contact });
			break;
		case 1:
			activity.sendSms(new ContactSummary[] { contact });
			break;
		case 2:
			// Opening a conversation needs an account. Without one the choice is ignored, but the
			// dialog is still dismissed below.
			if (activity.account != null)
				activity.openConversation(contact);
			break;
		case 3:
			activity.showGroupChooserDialog(new ContactSummary[] { contact }, false);
			break;
		case 4:
			activity.editContact(contact);
			break;
		case 5:
			activity.confirmDelete(new ContactSummary[] { contact });
			break;
		}
		// Runs after every position, including unmatched ones, so the menu always closes when it
		// is still showing.
		if (callbackDialog != null && callbackDialog.isShowing()) {
			callbackDialog.dismiss();
		}
	}

}
