package com.cyrovio.mailapp.activity.mailcontact;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarCallback;

class PhotoLoadCallback implements AvatarCallback {
	final MailContactDetailActivity activity;
	
	PhotoLoadCallback(MailContactDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStopped() {
	}

	@Override
	public void onAvatarLoaded(String jid, final Bitmap bitmap) {
		// Views may only change on the UI thread, hence runOnUiThread. A null bitmap leaves the
		// current picture as it is.
		if (bitmap != null) {
			activity.runOnUiThread(new SetPhotoRunnable(this, bitmap));
		}
	}

	@Override
	public void onAvatarFailed(String jid, Throwable cause) {
	}
}
