/*
 * Posted to the UI thread after an avatar loads; it sets the bitmap stored by AvatarLoadCallback
 * as the avatar view's background, but only when that view exists.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.drawable.BitmapDrawable;

class AvatarBackgroundRunnable implements Runnable {
	final AvatarLoadCallback callback;
	
	AvatarBackgroundRunnable(AvatarLoadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if (callback.activity.avatarImage != null) {
			callback.activity.avatarImage.setBackgroundDrawable(new BitmapDrawable(
					callback.activity.avatarBitmap));
		}
	}
}
