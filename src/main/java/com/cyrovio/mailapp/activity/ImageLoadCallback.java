/*
 * Receives avatar load results for the account list. A non-null bitmap is handed to a
 * TagImageUpdateTask on the UI thread, which puts it on the view in the container whose tag
 * matches. Null bitmaps, errors and termination are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class ImageLoadCallback implements AvatarLoader.AvatarLoadListener {
    final AccountListAdapter adapter;
    private final ViewGroup container;

    /**
     * viewGroup is the container the tagged ImageView is searched in later.
     */
    ImageLoadCallback(AccountListAdapter adapter, ViewGroup viewGroup) {
        this.adapter = adapter;
        this.container = viewGroup;
    }

    @Override
    public void onTerminated() {
    }

    @Override
    public void onLoaded(String tag, Bitmap bitmap) {
        // A null bitmap leaves whatever image the row already shows.
        if (bitmap != null) {
            adapter.accounts.runOnUiThread(new TagImageUpdateTask(this, container, tag, bitmap));
        }
    }

    @Override
    public void onLoadError(String address, Throwable th) {
    }
}
