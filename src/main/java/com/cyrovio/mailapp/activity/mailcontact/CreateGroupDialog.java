/*
 * When the holder reports a change, the group activity is switched into edit mode and its group
 * editor is opened with the new-group title and 0.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;

class CreateGroupDialog extends ContextCountHolder {

	final MailContactGroupActivity activity;

	public CreateGroupDialog(MailContactGroupActivity activity, Context context,
			int resID) {
		super(context, resID);
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		super.notifyChanged();
		activity.canEdit = true;
		activity.openGroupEditor("新建联系组", 0);
	}
}
