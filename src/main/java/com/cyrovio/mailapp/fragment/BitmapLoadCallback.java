package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarCallback;

class BitmapLoadCallback implements AvatarCallback {
    final MessageListFragment fragment;

    BitmapLoadCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stopped and failed loads need no handling here.
     */
    @Override
    public void onStopped() {
    }

    @Override
    public void onAvatarLoaded(String sender, Bitmap bitmap) {
        // A null bitmap is ignored. Loaded avatars are posted to the UI thread before any view is
        // touched.
        if (bitmap != null) {
            this.fragment.activity.runOnUiThread(new BitmapDisplayRunnable(this, bitmap, sender));
        }
    }

    @Override
    public void onAvatarFailed(String sender, Throwable ex) {
    }
}
