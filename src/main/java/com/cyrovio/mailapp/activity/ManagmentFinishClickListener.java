/*
 * Closes the agency management screen when the attached view is tapped.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ManagmentFinishClickListener implements View.OnClickListener {
	final MailSetAgencyManagmentActivity activity;

	ManagmentFinishClickListener(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.finish();
	}
}
