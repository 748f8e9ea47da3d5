/*
 * Runs on the UI thread to set a loaded avatar drawable as the avatar view's background, if that
 * view exists. It then counts one finished load through hideProgress.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.drawable.Drawable;

class AvatarDrawableRunnable implements Runnable {
	private final Drawable drawable;
	PersonalAvatarLoadCallback owner;
	
	AvatarDrawableRunnable(PersonalAvatarLoadCallback owner, Drawable drawable) {
		this.owner = owner;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if (owner.activity.avatarView != null) {
			owner.activity.avatarView.setBackgroundDrawable(this.drawable);
        }
        if (owner.activity.avatarCallback != null) {
        	owner.activity.avatarCallback.hideProgress();
        }
    }
}
