/*
 * Click handler that ends MailSetAgencyActivity; it holds that activity from construction and sets
 * no result before finishing.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class AgencyCancelClickListener implements View.OnClickListener {
	final MailSetAgencyActivity activity;

	AgencyCancelClickListener(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Closes the activity directly, with no confirmation.
	 */
	public void onClick(View v) {
		activity.finish();
	}
}
