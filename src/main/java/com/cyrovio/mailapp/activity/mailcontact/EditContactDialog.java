/*
 * On each change notification, opens MailContactEditActivity for the activity's accountUuid and
 * contactId with request code 20. It does not call super.notifyChanged.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;

class EditContactDialog extends ContextCountHolder {
	final MailContactDetailActivity activity;
	
	public EditContactDialog(MailContactDetailActivity activity, Context context, int maxCount) {
		super(context, maxCount);
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		MailContactEditActivity.startEditForResult(activity, activity.accountUuid, activity.contactId, 20);
	}
}
