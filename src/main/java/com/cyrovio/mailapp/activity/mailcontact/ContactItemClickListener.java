/*
 * Turns a list row click into an onContactItemBound call with the row view and the adapter item at
 * that position. position indexes the adapter's current items, which ContactSearchWatcher may have
 * replaced with the filtered list.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final MailContactChooseActivity activity;

	ContactItemClickListener(MailContactChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactListItem item = (ContactListItem) activity.contactAdapter.getItem(position);
		activity.onContactItemBound(view, item);
	}

}
