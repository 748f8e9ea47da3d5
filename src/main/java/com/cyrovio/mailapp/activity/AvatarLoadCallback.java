package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarCallback;

/**
 * Stores a loaded bitmap and applies it on the UI thread. The stop and failure callbacks do
 * nothing.
 */
class AvatarLoadCallback implements AvatarCallback {
	final MailSetCustomActivity activity;
	
	AvatarLoadCallback(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStopped() {
	}
	
	@Override
	public void onAvatarLoaded(String identifier, Bitmap bitmap) {
		// A null bitmap leaves the current image as it is.
		if (bitmap != null) {
			activity.avatarBitmap = bitmap;
			activity.runOnUiThread(new AvatarBackgroundRunnable(this));
		}
	}
	
	@Override
	public void onAvatarFailed(String identifier, Throwable throwable) {
	}
}
