/*
 * Orders attachment items newest first by comparing the second item's date against the first's.
 */
package com.cyrovio.mailapp.activity;

import java.util.Comparator;

public class DateComparator implements Comparator {
	public int compareDates(AttachmentItem first,
			AttachmentItem  second) {
		// Swapping the arguments gives descending order.
		return second.date.compareTo(first.date);
	}

	public int compare(Object first, Object second) {
		return compareDates((AttachmentItem) first,
				(AttachmentItem) second);
	}
}
