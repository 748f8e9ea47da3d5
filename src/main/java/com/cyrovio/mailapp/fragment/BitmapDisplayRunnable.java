/*
 * Asks the fragment to put a newly loaded bitmap into the rows for the given sender key, limited
 * to the currently visible index range.
 */
package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;

class BitmapDisplayRunnable implements Runnable {
    final BitmapLoadCallback callback;
    private final Bitmap bitmap;
    private final String key;

    BitmapDisplayRunnable(BitmapLoadCallback callback, Bitmap bitmap, String key) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public void run() {
        // Skips the update entirely while the fragment has no list view.
        if (this.callback.fragment.messageListView != null) {
            int firstIndex = this.callback.fragment.getFirstVisibleIndex();
            int lastIndex = this.callback.fragment.getLastVisibleIndex();
            this.callback.fragment.updateMailBoxIcons(this.bitmap, this.key, firstIndex, lastIndex);
        }
    }
}
