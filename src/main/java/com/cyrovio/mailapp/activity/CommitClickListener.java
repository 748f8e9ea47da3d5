package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * Commit button; hands off to the activity's saveAccountEdits().
 */
class CommitClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	CommitClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveAccountEdits();
	
	}
	
}
