/*
 * Captures one row's view and item when it is created. A click on any view carrying this listener
 * then passes that row's view, not the clicked view v, to onContactItemBound.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class ContactItemActionListener implements View.OnClickListener {
	final AbsMailContactActivity activity;
	
	private final View view;

	private final ContactListItem contactItem;

	ContactItemActionListener(AbsMailContactActivity activity, View view, ContactListItem contactItem) {
		this.activity = activity;
		this.view = view;
		this.contactItem = contactItem;
	}
	
	@Override
	public void onClick(View v) {
		activity.onContactItemBound(view, contactItem);
	}

}
