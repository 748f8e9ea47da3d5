/*
 * Receives avatar load results and hands each non-null bitmap to SetPhotoRunnable through
 * runOnUiThread, so the view is touched only on the UI thread. Termination and load errors are
 * ignored.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class PhotoLoadCallback implements AvatarLoader.AvatarLoadListener {
	final MailContactDetailActivity activity;
	
	PhotoLoadCallback(MailContactDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTerminated() {
	}

	@Override
	public void onLoaded(String jid, final Bitmap bitmap) {
		if (bitmap != null) {
			activity.runOnUiThread(new SetPhotoRunnable(this, bitmap));
		}
	}

	@Override
	public void onLoadError(String jid, Throwable cause) {
	}
}
