/*
 * Sets the loaded bitmap on the contact screen's head image on the UI thread, and does nothing if
 * that view is absent.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

class ContactImageRunnable implements Runnable {
    private final Bitmap bitmap;
    final ContactImageCallback callback;

    ContactImageRunnable(ContactImageCallback callback,  Bitmap photo) {
        this.callback = callback;
        this.bitmap = photo;
    }

    @Override
    public void run() {
        if (this.callback.contactInfoActivity.headImage != null) {
            this.callback.contactInfoActivity.headImage.setImageBitmap(this.bitmap);
        }
    }
}
