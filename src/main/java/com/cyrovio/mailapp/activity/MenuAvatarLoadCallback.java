/*
 * Receives avatar load results for the menu screen. When a bitmap arrives, it posts a
 * SetBitmapRunnable to the UI thread to show it. Termination and load errors are ignored, which
 * leaves the current image in place.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class MenuAvatarLoadCallback implements AvatarLoader.AvatarLoadListener
{

    final MenuMoreActivity activity;

    MenuAvatarLoadCallback(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onTerminated()
    {

    }

    @Override
    public void onLoaded(final String address, final Bitmap avatar)
    {
        // A null bitmap is skipped so the image already shown is not cleared.
        if (avatar != null) {
            activity.runOnUiThread(new SetBitmapRunnable(this, avatar));
        }
    }

    @Override
    public void onLoadError(final String address, final Throwable e)
    {

    }
}
