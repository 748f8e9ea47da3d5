/*
 * Runs on the UI thread to put a loaded avatar bitmap into the edit activity's headPic view.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.graphics.Bitmap;

class AvatarSetRunnable implements Runnable {
    final AvatarLoadCallback callback;
    private final Bitmap bitmap;

    AvatarSetRunnable(AvatarLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // If headPic does not exist yet, the bitmap is dropped instead of being kept for later.
        if (callback.activity.headPic != null) {
            callback.activity.headPic.setImageBitmap(bitmap);
        }
    }
}
