package com.cyrovio.mailapp.activity.mailcontact;

import android.graphics.Bitmap;

/**
 * Sets the loaded bitmap on the detail activity's headPic when run, and skips it when headPic is
 * null.
 */
class SetPhotoRunnable implements Runnable {
	final PhotoLoadCallback callback;
	
	private final Bitmap bitmap;
	
	SetPhotoRunnable(PhotoLoadCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		if (callback.activity.headPic != null) {
			callback.activity.headPic.setImageBitmap(bitmap);
		}
	}
}
