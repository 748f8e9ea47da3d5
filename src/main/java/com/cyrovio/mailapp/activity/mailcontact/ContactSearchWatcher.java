/*
 * Filters the choose activity's contact list on each text change by swapping the adapter's items
 * between the full contactItems list and a newly built list of matches. An empty keyword restores
 * the full list and shows the search tips. Otherwise an item matches in any of three ways: its
 * sort name contains the keyword ignoring case, its display name contains it exactly, or it
 * matches the number or email field. That field is the primary phone number in SMS compose mode
 * and the primary email otherwise.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ContactSearchWatcher implements TextWatcher {
	final MailContactChooseActivity activity;

	ContactSearchWatcher(MailContactChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = activity.searchEditText.getText().toString();
		if (keyword.equals("")) {
			activity.searchViewTips.setVisibility(View.VISIBLE);
			((ContactListAdapter) activity.contactAdapter).items = activity.contactItems;
			activity.contactAdapter.notifyDataSetChanged();
		} else {
			activity.searchViewTips.setVisibility(View.GONE);
			List<ContactListItem> lists = new ArrayList<ContactListItem>();
			// Locks on the adapter's current list object while contactItems is scanned.
			synchronized (((ContactListAdapter) activity.contactAdapter).items) {
				for (ContactListItem item : activity.contactItems) {
					String sortName = item.getSortName();
					String name = item.getContact().getLinkManName();

					String numEmail;
					if (activity.enterType == AbsMailContactActivity.EnterChooseActivityType.SMS_COMPOSE) {
						numEmail = item.getContact().getPrimaryPhoneNum();
					} else {
						numEmail = item.getContact().getPrimaryEmail();
					}
					// && binds tighter than ||, so a null sortName still allows a name match. For
					// example, keyword "li" matches sort name "LIMING" through containsIgnoreCase,
					// but the display name test is case-sensitive.
					if (sortName != null && activity.containsIgnoreCase(sortName, keyword) || name.contains(keyword)) {
						lists.add(item);
					} else if (numEmail.contains(keyword)) {
						lists.add(item);
					}
				}
			}
			((ContactListAdapter) activity.contactAdapter).items = lists;
			activity.contactAdapter.notifyDataSetChanged();
		}
	}
}
