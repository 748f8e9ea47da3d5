/*
 * Orders reminder entries by time, latest first. Example: for times 5 and 9, compare(5, 9) returns
 * 1, so 9 sorts ahead. Equal times compare as 0.
 */
package com.cyrovio.mailapp.backup;

import java.util.Comparator;

class ReminderTimeComparator implements Comparator{
	final ActivationReminder owner;

	ReminderTimeComparator(ActivationReminder owner) {
		this.owner=owner;
	}

	public int compareEntries(ReminderEntry a, ReminderEntry b) {
		if(a.time > b.time)
		{
			return -1;
		}
		else if(a.time == b.time)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareEntries((ReminderEntry) lhs, (ReminderEntry)rhs);
	}
	
}
