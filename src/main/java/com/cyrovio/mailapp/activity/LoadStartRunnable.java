package com.cyrovio.mailapp.activity;

class LoadStartRunnable implements Runnable {
	AvatarLoadCallback3 owner;
	
	LoadStartRunnable(AvatarLoadCallback3 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        // A stopped load still counts as finished for the progress dialog.
        if (owner.activity.avatarCallback != null) {
        	owner.activity.avatarCallback.hideProgress();
        }
    }
}
