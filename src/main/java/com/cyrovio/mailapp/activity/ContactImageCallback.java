/*
 * Avatar loader listener for the contact screen. A loaded, non-null bitmap is handed to the UI
 * thread for display; termination, errors and null results leave the current image as it is.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarLoader;

/** 联系人头像显示 */
class ContactImageCallback implements AvatarLoader.AvatarLoadListener {
    ContactImageCallback(MessageViewContactActivity contactInfoActivity) {
        this.contactInfoActivity = contactInfoActivity;
    }

    final MessageViewContactActivity contactInfoActivity;

    @Override
    public void onTerminated() {
        // ignored
    }

    @Override
    public void onLoaded(String number, Bitmap bitmap) {
        if (bitmap != null) {
            contactInfoActivity.runOnUiThread(new ContactImageRunnable(this, bitmap));
        }
    }

    @Override
    public void onLoadError(String number, Throwable error) {
        // ignored
    }

}
