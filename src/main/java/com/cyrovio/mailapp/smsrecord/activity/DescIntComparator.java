/*
 * Comparator over Integer values that orders them from smallest to largest by subtracting one from
 * the other.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import java.util.Comparator;

class DescIntComparator implements Comparator {
    final SmsHistoryActivity activity;
    DescIntComparator(SmsHistoryActivity activity) {
        this.activity = activity;
    }

    public int compareInts(Integer lhs, Integer rhs)
    {
        // Example: 3 and 5 give -2, so 3 sorts before 5.
        return lhs.intValue() - rhs.intValue();
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareInts((Integer)lhs, (Integer)rhs);
    }
}
