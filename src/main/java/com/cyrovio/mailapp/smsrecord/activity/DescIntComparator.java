package com.cyrovio.mailapp.smsrecord.activity;

import java.util.Comparator;

/**
 * Ascending order by difference: compare(2, 5) = -3, so 2 sorts first.
 */
class DescIntComparator implements Comparator {
    final SmsHistoryActivity activity;
    DescIntComparator(SmsHistoryActivity activity) {
        this.activity = activity;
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
