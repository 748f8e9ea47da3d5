/*
 * Back-button handler for the custom mail setup screen; it only finishes the activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class CustomSetBackClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	CustomSetBackClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
