/*
 * Listens to the avatar loader on behalf of the fragment's header avatar. Each non-null bitmap is
 * posted to the UI thread as an AvatarSetRunnable, which applies it only if it belongs to the
 * current account. Termination and load errors are ignored.
 */
package com.cyrovio.mailapp.fragment;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class AvatarLoadCallback implements AvatarLoader.AvatarLoadListener {

	final MainActivityNavigationFragment navigationFragment;

	AvatarLoadCallback(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}

	@Override
	public void onTerminated() {
	}

	@Override
	public void onLoaded(String email, Bitmap bitmap) {
		// A null result is dropped, leaving whatever image is already shown.
		if (bitmap == null) return;
		navigationFragment.activity.runOnUiThread(new AvatarSetRunnable(this, email, bitmap));
	}

	@Override
	public void onLoadError(String email, Throwable t) {
	}
}
