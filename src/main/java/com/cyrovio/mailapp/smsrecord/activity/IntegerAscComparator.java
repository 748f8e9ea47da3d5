/*
 * Ascending comparator for Integer values, holding a reference to a SmsThreadDeleteAction.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import java.util.Comparator;

class IntegerAscComparator implements Comparator {
    final SmsThreadDeleteAction action;

    IntegerAscComparator(SmsThreadDeleteAction action)
    {
        this.action = action;
    }

    public int compareInts(Integer lhs, Integer rhs)
    {
	// Example: 7 and 2 give 5, so 2 sorts before 7.
	return lhs.intValue() - rhs.intValue();
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareInts((Integer)lhs, (Integer)rhs);
    }
}
