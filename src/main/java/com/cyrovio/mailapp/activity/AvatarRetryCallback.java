/*
 * Handles the buttons of the dialog shown after an avatar upload fails. Skipping opens the
 * accounts screen and closes the settings screen. Retrying starts a fresh upload of the activity's
 * current avatar bitmap.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.K9;

class AvatarRetryCallback implements DialogCallback {

	AvatarRetryCallback(UploadAvatarTask uploadAvatarTask) {
		uploadTask = uploadAvatarTask;
	}

	@Override
	public void cancelClicked(TextView buttonCancel) {
		Accounts.start(uploadTask.settingsActivity);
		uploadTask.settingsActivity.finish();
	}

	/**
	 * A new task is built because an AsyncTask instance can be executed only once.
	 */
	@Override
	public void yesClicked(TextView buttonYes, Dialog dialog) {
		(new UploadAvatarTask(uploadTask.settingsActivity, uploadTask.settingsActivity.getHelper()))
		.executeOnExecutor((((Mail189App)K9.app).getDualExecutor()), new Bitmap[] { 
				uploadTask.settingsActivity.avatarBitmap });
		
		dialog.dismiss();
	}

	final UploadAvatarTask uploadTask;
}
