package com.cyrovio.mailapp.activity.mailcontact;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarCallback;

class AvatarLoadCallback implements AvatarCallback {
    final MailContactEditActivity activity;

    AvatarLoadCallback(MailContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopped() {

    }

    /**
     * The view update is posted to the UI thread. A null bitmap and load failures are ignored.
     */
    @Override
    public void onAvatarLoaded(String email, final Bitmap bitmap) {
        if (bitmap != null) {
            activity.runOnUiThread(new AvatarSetRunnable(this, bitmap));
        }
    }

    @Override
    public void onAvatarFailed(String email, Throwable error) {

    }
}
