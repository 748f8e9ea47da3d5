/*
 * Runs on the UI thread and puts a loaded bitmap into the ImageView inside the container whose tag
 * equals the load tag. If the container is null, or no view carries that tag any more, nothing is
 * set.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

class SetImageRunnable implements Runnable {
	private final ViewGroup container;
	private final String tag;
	private final Bitmap bitmap;
	final ContactImageCallback callback;

	SetImageRunnable(ContactImageCallback callback, ViewGroup container, String tag, Bitmap bitmap) {
		this.callback = callback;
		this.container = container;
		this.tag = tag;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (container != null) {
			ImageView iv = (ImageView) container.findViewWithTag(tag);
			if (iv != null) {
				iv.setImageBitmap(bitmap);
			}
		}

	}
}
