/*
 * Receives avatar load results and, only for a non-null bitmap, posts a SetImageRunnable to the
 * host activity's UI thread, which puts the bitmap into the container's view whose tag matches the
 * load tag. Load errors and termination are ignored.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class ContactImageCallback implements AvatarLoader.AvatarLoadListener {

	final AbsMailContactActivity activity;
	private final ViewGroup container;

	ContactImageCallback(AbsMailContactActivity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onTerminated() {
	}

	@Override
	public void onLoaded(String tag, Bitmap bitmap) {
		if (bitmap != null) {
			// Posting is needed because views may only be changed on the UI thread, and this
			// callback can arrive on the loader's thread.
			activity.activity.runOnUiThread(new SetImageRunnable(this, container, tag, bitmap));
		}
	}

	@Override
	public void onLoadError(String tag, Throwable error) {
	}

}
