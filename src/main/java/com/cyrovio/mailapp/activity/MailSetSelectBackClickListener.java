/*
 * Sends the back button's click to onBackPressed, so it behaves the same as the system back key.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class MailSetSelectBackClickListener implements View.OnClickListener {
	final MailSetSelectActivity activity;
	
	MailSetSelectBackClickListener(MailSetSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
