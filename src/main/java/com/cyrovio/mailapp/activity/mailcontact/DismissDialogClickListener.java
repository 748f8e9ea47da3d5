/*
 * Closes the dialog captured at construction when any view with this listener is clicked. A null
 * or already hidden dialog is left alone.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final MailContactDetailActivity activity;

	private final Dialog dialog;
	
	DismissDialogClickListener(MailContactDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
