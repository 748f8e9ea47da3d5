/*
 * Sorts the group with ID 2147483644 after every other group and treats all other pairs as equal,
 * so a stable sort such as Collections.sort keeps their existing order.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import com.cyrovio.mailapp.mailcontact.ContactGroup;

import java.util.Comparator;

class GroupIdComparator implements Comparator<ContactGroup> {
	final LoadGroupsTask task;

	GroupIdComparator(LoadGroupsTask task) {
		this.task = task;
	}

	@Override
	public int compare(ContactGroup group1, ContactGroup group2) {
		if (group1.getLinkManGroupID() == 2147483644L) {
			return 1;
		} else if (group2.getLinkManGroupID() == 2147483644L) {
			return -1;
		}
		return 0;
	}
}
