/*
 * Carries the outcome of ContactListAdapter.loadContacts to LoadContactsTask.onPostExecute. It
 * holds the item list, which may be null, and the group looked up by id, which only the
 * ContactManager path sets.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import com.cyrovio.mailapp.mailcontact.ContactGroup;

import java.util.List;

class ContactLoadResult {
	final AbsMailContactActivity activity;
	List<ContactListItem> contactListResult = null;
	
	ContactGroup contactGroupResult = null;

	public ContactLoadResult(AbsMailContactActivity activity,
			List presults, ContactGroup cgroup) {
		this.activity = activity;
		this.contactListResult = presults;
		this.contactGroupResult = cgroup;
	}
}
