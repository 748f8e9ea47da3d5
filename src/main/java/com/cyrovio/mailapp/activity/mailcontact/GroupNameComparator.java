/*
 * Orders groups after a rename. Any pair involving ID -1, 2147483646 or 2147483645 compares equal.
 * ID 2147483644 goes after the rest, and the remaining groups are ordered by name.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import com.cyrovio.mailapp.mailcontact.ContactGroup;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class GroupNameComparator implements Comparator<ContactGroup> {
	final RenameGroupTask task;

	GroupNameComparator(RenameGroupTask task) {
		this.task = task;
	}

	@Override
	public int compare(ContactGroup g1, ContactGroup g2) {

		if (g1.getLinkManGroupID() == -1
				|| g1.getLinkManGroupID() == 2147483646
				|| g1.getLinkManGroupID() == 2147483645
				|| g2.getLinkManGroupID() == -1
				|| g2.getLinkManGroupID() == 2147483646
				|| g2.getLinkManGroupID() == 2147483645) {
			return 0;
		} else if (g1.getLinkManGroupID() == 2147483644) {
			return 1;
		} else if (g2.getLinkManGroupID() == 2147483644) {
			return -1;
		}

		// A Collator compares by locale rules rather than raw char values. For example, "apple"
		// sorts before "Banana" here, while String.compareTo would put "Banana" first because 'B'
		// is below 'a'.
		Collator collator = Collator.getInstance(Locale.ENGLISH);
		if (collator.compare(g1.getLinkManGroupName(),
				g2.getLinkManGroupName()) < 0) {
			return -1;
		} else if (collator.compare(g1.getLinkManGroupName(),
				g2.getLinkManGroupName()) > 0) {
			return 1;
		}
		return 0;
	}

}
