/*
 * Confirm-dialog callback for deleting one group. Yes starts a DeleteGroupTask on the app's single
 * executor, with the activity's loaderHelper as registry, and then closes the dialog. Cancel does
 * nothing.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.DialogCallback;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.melletix.k9.K9;

class GroupDeleteListener implements DialogCallback {

	final MailContactGroupActivity activity;
	private final ContactGroup group;

	GroupDeleteListener(MailContactGroupActivity activity, ContactGroup group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void cancelClicked(TextView tv) {
	}

	@Override
	public void yesClicked(TextView tv, Dialog dlg) {
		new DeleteGroupTask(activity, activity.loaderHelper, group)
				.executeOnExecutor(((Mail189App) K9.app).getSingleExecutor());
		dlg.dismiss();
	}

}
