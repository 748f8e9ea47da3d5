package com.cyrovio.mailapp.activity;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {
	final MailSetAgencyActivity activity;

	FinishClickListener3(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Closes the activity directly, with no confirmation.
	 */
	public void onClick(View v) {
		activity.finish();
	}
}
