/*
 * Receives avatar loader results for the contact edit screen. When a non-null bitmap arrives, it
 * posts an AvatarSetRunnable to show it; termination and load errors are ignored.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class AvatarLoadCallback implements AvatarLoader.AvatarLoadListener {
    final MailContactEditActivity activity;

    AvatarLoadCallback(MailContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTerminated() {

    }

    @Override
    public void onLoaded(String email, final Bitmap bitmap) {
        if (bitmap != null) {
            // runOnUiThread makes the view update happen on the main thread, whatever thread
            // delivers onLoaded.
            activity.runOnUiThread(new AvatarSetRunnable(this, bitmap));
        }
    }

    @Override
    public void onLoadError(String email, Throwable error) {

    }
}
