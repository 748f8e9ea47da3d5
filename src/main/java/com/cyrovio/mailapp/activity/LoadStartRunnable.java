/*
 * Posted when the avatar loader terminates. On the UI thread it counts one load toward closing the
 * progress dialog.
 */
package com.cyrovio.mailapp.activity;

class LoadStartRunnable implements Runnable {
	PersonalAvatarLoadCallback owner;
	
	LoadStartRunnable(PersonalAvatarLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        if (owner.activity.avatarCallback != null) {
        	owner.activity.avatarCallback.hideProgress();
        }
    }
}
