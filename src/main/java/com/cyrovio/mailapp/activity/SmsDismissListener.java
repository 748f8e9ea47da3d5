/*
 * When a dialog closes, returns focus to the contact input if it lacks focus and places the cursor
 * after its last character.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class SmsDismissListener implements DialogInterface.OnDismissListener {

	SmsDismissListener(SendingSmsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (!activity.contactInput.isFocused()) {
			activity.contactInput.requestFocus();
		}
		activity.contactInput.setSelection(activity.contactInput.getText().toString().length());
	}

	final SendingSmsActivity activity;
}
