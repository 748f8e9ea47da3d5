/*
 * Runs on the UI thread to put a loaded avatar into the menu's accountAvatarView, doing nothing if
 * that view is null.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable
{
    private final Bitmap bitmap;

    final MenuAvatarLoadCallback callback;

    SetBitmapRunnable(final MenuAvatarLoadCallback callback, final Bitmap bitmap) {

        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        if (callback.activity.accountAvatarView != null) {
            callback.activity.accountAvatarView.setImageBitmap(bitmap);
        }
    }
}
