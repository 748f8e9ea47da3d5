/*
 * Dismisses the dialog given at construction whenever the bound view is clicked; the click does
 * nothing else.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.view.View;

class AddToGroupCancelClickListener implements View.OnClickListener {
	final MailContactActivity activity;

	private final Dialog dialog;

	AddToGroupCancelClickListener(MailContactActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
