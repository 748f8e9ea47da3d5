/*
 * Closes the custom mail setup activity when its cancel button is clicked, with no other cleanup.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	CancelClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
