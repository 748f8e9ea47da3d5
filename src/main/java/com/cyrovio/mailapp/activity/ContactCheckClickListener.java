/*
 * Toggles one recent contact's checked flag and mirrors it in the activity's selectedContacts
 * list, which is created on the first check. It then redraws the adapter so the check boxes match.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.mailcontact.RecentContactInfo;

import java.util.ArrayList;

class ContactCheckClickListener implements View.OnClickListener{

	public ContactCheckClickListener(RecentContactsAdapter adapter, RecentContactInfo contact) {
		this.adapter = adapter;
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {
		boolean isChecked = !contact.isChecked();
		contact.setChecked(isChecked);
		if (isChecked) {
			if (adapter.activity.selectedContacts == null) {
				adapter.activity.selectedContacts = new ArrayList<RecentContactInfo>();
			}
			adapter.activity.selectedContacts.add(contact);
		} else {
			// Removal is skipped if the list was never created or is empty; remove drops the first
			// entry equal to this contact.
			if (adapter.activity.selectedContacts != null && !adapter.activity.selectedContacts.isEmpty()) {
				adapter.activity.selectedContacts.remove(contact);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	final RecentContactsAdapter adapter;
	private RecentContactInfo contact = null;
}
