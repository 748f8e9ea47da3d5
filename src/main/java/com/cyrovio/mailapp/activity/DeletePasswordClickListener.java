/*
 * Clears the password field of the custom setup screen when the view it is attached to is clicked.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class DeletePasswordClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	DeletePasswordClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.passwordEdit.setText("");
	}
}
