/*
 * Orders message holders newest first by comparing the second date with the first. A null date on
 * either side throws.
 */
package com.cyrovio.mailapp.fragment;

import java.util.Comparator;

public class DateDescComparator implements Comparator<MessageStateHolder>{

	@Override
	public int compare(MessageStateHolder obj1, MessageStateHolder obj2) {
		return compareByDateDesc(obj1, obj2);
	}
	
	public int compareByDateDesc(MessageStateHolder message1, MessageStateHolder message2) {
	 	return message2.getDate().compareTo(message1.getDate());
	}

}
