/*
 * Combines comparators in list order. The first non-zero result decides, and zero comes back only
 * when every comparator ties or the list is empty.
 */
package com.cyrovio.mailapp.fragment;

import java.util.Comparator;
import java.util.List;

public class ChainedComparator<T> implements Comparator<T> {
    private List<Comparator<T>> comparators;

    public ChainedComparator(List<Comparator<T>> comparators) {
        this.comparators = comparators;
    }

    @Override
    public int compare(T obj1, T obj2) {
        // Starts at 0, so an empty list treats every pair as equal.
        int result = 0;
        for (Comparator<T> comparator : this.comparators) {
            result = comparator.compare(obj1, obj2);
            if (result != 0) {
                break;
            }
        }
        return result;
    }
}
