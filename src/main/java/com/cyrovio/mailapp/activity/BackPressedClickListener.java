/*
 * Makes a tap on the view act like the system back key by calling the activity's onBackPressed.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class BackPressedClickListener implements View.OnClickListener {
	final MailSetAgencyActivity activity;

	BackPressedClickListener(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
