/*
 * Receives avatar-loader results for the custom setup screen. A non-null bitmap is stored on the
 * activity and applied on the UI thread by AvatarBackgroundRunnable. Termination and load errors
 * are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class AvatarLoadCallback implements AvatarLoader.AvatarLoadListener {
	final MailSetCustomActivity activity;
	
	AvatarLoadCallback(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTerminated() {
	}
	
	@Override
	public void onLoaded(String identifier, Bitmap bitmap) {
		if (bitmap != null) {
			activity.avatarBitmap = bitmap;
			activity.runOnUiThread(new AvatarBackgroundRunnable(this));
		}
	}
	
	@Override
	public void onLoadError(String identifier, Throwable throwable) {
	}
}
