/*
 * On the UI thread, counts a failed avatar load toward closing the progress dialog through
 * hideProgress.
 */
package com.cyrovio.mailapp.activity;

class LoadErrorRunnable implements Runnable {
	PersonalAvatarLoadCallback owner;
	
	LoadErrorRunnable(PersonalAvatarLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        if (owner.activity.avatarCallback != null) {
        	owner.activity.avatarCallback.hideProgress();
        }
    }
}
