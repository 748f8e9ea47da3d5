/*
 * Turns avatar loader events for the personal settings screen into UI-thread work. A loaded bitmap
 * becomes the avatar view's background. Termination, errors and successful loads each end with one
 * hideProgress call, while a null bitmap posts nothing.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class PersonalAvatarLoadCallback implements AvatarLoader.AvatarLoadListener {
	PersonalSettingsActivity activity;
	
	PersonalAvatarLoadCallback(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTerminated() {
		activity.runOnUiThread(new LoadStartRunnable(PersonalAvatarLoadCallback.this));
	}

	@Override
	public void onLoaded(String number, Bitmap bitmap) {
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			activity.runOnUiThread(new AvatarDrawableRunnable(PersonalAvatarLoadCallback.this, drawable));
		}
	}

	@Override
	public void onLoadError(String number, Throwable error) {
		activity.runOnUiThread(new LoadErrorRunnable(PersonalAvatarLoadCallback.this));
	}
}
