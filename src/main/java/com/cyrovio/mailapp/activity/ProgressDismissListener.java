/*
 * Whenever the progress dialog closes, through hideProgress or because the user cancels it, this
 * stops the settings screen's sender task and avatar loader if they exist.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
	ProgressCallback owner;
	
	ProgressDismissListener(ProgressCallback prog) {
		this.owner = prog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
        if (owner.activity.senderTask != null) {
        	owner.activity.senderTask.cancel();
        }
        if (owner.activity.avatarLoader != null) {
        	owner.activity.avatarLoader.terminate();
        }
    }
}
