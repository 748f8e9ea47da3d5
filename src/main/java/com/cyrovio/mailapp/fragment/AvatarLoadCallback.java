package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarCallback;

class AvatarLoadCallback implements AvatarCallback {

	final MainActivityNavigationFragment navigationFragment;

	AvatarLoadCallback(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onAvatarLoaded(String email, Bitmap bitmap) {
		// A null bitmap is dropped and the current avatar stays. The view update is posted to the
		// UI thread.
		if (bitmap == null) return;
		navigationFragment.activity.runOnUiThread(new AvatarSetRunnable(this, email, bitmap));
	}

	@Override
	public void onAvatarFailed(String email, Throwable t) {
	}
}
