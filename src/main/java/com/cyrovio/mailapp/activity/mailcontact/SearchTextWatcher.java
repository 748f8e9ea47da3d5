/*
 * Filters the activity's contact list as the search text changes, with all work done in
 * afterTextChanged. The adapter's items are replaced with either the full contactItems list or a
 * new filtered list, and then the adapter is notified.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SearchTextWatcher implements TextWatcher {
	final MailContactActivity activity;

	SearchTextWatcher(MailContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String searchContent = activity.searchEdit.getText().toString();
		// Empty text restores the full list and shows the tips view.
		if (searchContent.equals("")) {
			activity.searchViewTips.setVisibility(View.VISIBLE);
			((ContactListAdapter) activity.contactAdapter).items = activity.contactItems;
			activity.contactAdapter.notifyDataSetChanged();
		}else {
			activity.searchViewTips.setVisibility(View.GONE);
			List<ContactListItem> newItems = new ArrayList<ContactListItem>();
			// The lock is the list the adapter holds before the swap below, so any code
			// synchronizing on that same list waits for the scan.
			synchronized (((ContactListAdapter) activity.contactAdapter).items) {

				for (ContactListItem item : activity.contactItems) {
					String itemSortName = item.getSortName();
					String itemContactName = item.getContact().getLinkManName();
					String itemEmailAddress = item.getContact().getPrimaryEmail();
					// Sort names match ignoring case, but names and emails match case-sensitively:
					// "li" finds sort name "Li" but not contact name "LI".
					if (activity.containsIgnoreCase(itemSortName, searchContent)
							|| itemContactName.contains(searchContent)) {
						newItems.add(item);
					} else if (itemEmailAddress.contains(searchContent)) {
						newItems.add(item);
					}
				}
			}
			((ContactListAdapter) activity.contactAdapter).items = newItems;
			activity.contactAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
