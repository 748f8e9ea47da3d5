/*
 * Receives avatar load results and posts each non-null bitmap to the UI thread through
 * BitmapDisplayRunnable. Termination and load errors are ignored.
 */
package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class BitmapLoadCallback implements AvatarLoader.AvatarLoadListener {
    final MessageListFragment fragment;

    BitmapLoadCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTerminated() {
    }

    @Override
    public void onLoaded(String sender, Bitmap bitmap) {
        // A null bitmap posts nothing, so the rows are left untouched.
        if (bitmap != null) {
            this.fragment.activity.runOnUiThread(new BitmapDisplayRunnable(this, bitmap, sender));
        }
    }

    @Override
    public void onLoadError(String sender, Throwable ex) {
    }
}
