/*
 * Sends a click to the activity's onBackPressed, so the click takes the same path as the back key.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class SmsBackClickListener implements View.OnClickListener {
	
	SmsBackClickListener(SendingSmsActivity sendingSmsActivity) {
		activity = sendingSmsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
	
	final SendingSmsActivity activity;

}
