/*
 * Fixed-count ItemCountProvider: getCount returns the value given at construction and
 * notifyChanged does nothing, so the count never changes.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;

public class ContextCountHolder implements ItemCountProvider {

    Context context;

    int count;

    public ContextCountHolder(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public void notifyChanged() {

    }

    @Override
    public int getCount() {
        return count;
    }
}
