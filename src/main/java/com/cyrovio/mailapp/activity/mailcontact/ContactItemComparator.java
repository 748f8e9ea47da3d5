/*
 * Orders ContactListItem entries for the binary-search insertion in ContactListAdapter: unflagged
 * items come before flagged ones, and items with the same flag are ordered by sortName.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import java.util.Comparator;

public class ContactItemComparator implements Comparator  {

	final AbsMailContactActivity activity;
	public ContactItemComparator(AbsMailContactActivity activity) {
		this.activity = activity;
	}

	/**
	 * Example: an unflagged item against a flagged one returns -1; two flagged or two unflagged
	 * items fall through to the case-sensitive String comparison.
	 */
	public int compareItems(ContactListItem item1, ContactListItem item2) {
		if(item1.isFlagged() || item2.isFlagged()) {
			if(!item1.isFlagged()) {
				return -1;
			} else if(!item2.isFlagged()) {
				return 1;
			}
		}
		
		return (item1.getSortName().compareTo(item2.getSortName()));
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((ContactListItem)lhs, (ContactListItem)rhs);
	}

}
