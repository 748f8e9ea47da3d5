package com.cyrovio.mailapp.smsrecord.activity;

import java.util.Comparator;

/**
 * Ascending order by difference: compare(7, 4) = 3, so 4 sorts first.
 */
class IntegerAscComparator implements Comparator {
    final SmsThreadDeleteAction action;

    IntegerAscComparator(SmsThreadDeleteAction action)
    {
        this.action = action;
    }

    public int compareInts(Integer integer, Integer integer1)
    {
	return integer.intValue() - integer1.intValue();
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareInts((Integer)obj, (Integer)obj1);
    }
}
