/*
 * Forwards the click to the hosting activity's onBackPressed, so the button behaves like the
 * system back key.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
	final MailContactChooseActivity activity;
	
	BackButtonClickListener(MailContactChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.activity.onBackPressed();
	}
}
