/*
 * Puts a loaded avatar bitmap onto the ImageView in a container whose tag equals the given tag. If
 * the row was recycled and retagged in the meantime, nothing matches and no image is applied.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

class TagImageUpdateTask implements Runnable {
    final ImageLoadCallback parent;
    private final ViewGroup container;
    private final String tag;
    private final Bitmap bitmap;

    TagImageUpdateTask(ImageLoadCallback parent, ViewGroup container, String tag, Bitmap bitmap) {
        this.parent = parent;
        this.container = container;
        this.tag = tag;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (container != null) {
            // findViewWithTag compares tags with equals and also checks the container itself; the
            // match is assumed to be an ImageView.
            ImageView iv = (ImageView) container.findViewWithTag(tag);
            if (iv != null) {
                // The bitmap is set as the background, not as the image source, so any image
                // already set stays drawn on top.
                iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        }
    }
}
